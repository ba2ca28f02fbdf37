/*
 * Inflates the Donate page and fills its details, address and target text views from fields of the
 * hosting MainFRActivity. It reads those fields when the view is created, so the host must have
 * set them before the pager builds this page.
 */
package com.gallenex.mymohid.FR;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallenex.mymohid.R;

/**
 * The Donate page: the fundraiser's details, address and target.
 */
public class FRDonateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_donate_fragment, container, false);
        // The cast throws a ClassCastException if any other activity hosts this fragment.
        MainFRActivity frActivity = (MainFRActivity) getActivity();
        ((TextView) rootView.findViewById(R.id.frDetailsText)).setText(frActivity.frDetails);
        ((TextView) rootView.findViewById(R.id.frAddressText)).setText(frActivity.frAddress);
        ((TextView) rootView.findViewById(R.id.frTargetText)).setText(frActivity.frTarget);
        return rootView;
    }
}
