/*
 * Stand-in for the card library's CardExpand, which no registry serves: only what this app calls.
 * getInnerView does the part of the library's card view: it inflates the inner layout and hands it
 * to setupInnerViewElements.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CardExpand {
    private final Context context;
    private final int innerLayout;

    public CardExpand(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return context;
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    public View getInnerView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(innerLayout, parent, false);
        setupInnerViewElements(parent, view);
        return view;
    }
}
