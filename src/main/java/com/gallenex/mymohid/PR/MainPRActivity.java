/*
 * Builds the programs screen in code, with a vertical list inside a ScrollView. For each object in
 * the JSON array stored under "pr_details", it wraps the object in a PRInfo on a new
 * CustomExpandCard and adds a bold title view, then the card's inner view. A missing preference
 * reads as "[]" and lists nothing. A string that will not parse, or an entry that is not an
 * object, ends the loop in the catch and keeps the rows already added.
 */
package com.gallenex.mymohid.PR;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows each program stored under the "pr_details" preference: its title, then its card's
 * expanded section.
 */
public class MainPRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout programsList = new LinearLayout(this);
        programsList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(programsList);
        setContentView(scrollView);

        String pr_details = PreferenceManager.getDefaultSharedPreferences(this).getString("pr_details", "[]");
        try {
            JSONArray programs = new JSONArray(pr_details);
            for (int i = 0; i < programs.length(); i++) {
                CustomExpandCard expandCard = new CustomExpandCard(this);
                expandCard.progDetails = new PRInfo(programs.getJSONObject(i));
                expandCard.headingsFont = Typeface.DEFAULT_BOLD;

                TextView titleView = new TextView(this);
                titleView.setText(expandCard.progDetails.prog_title);
                titleView.setTypeface(expandCard.headingsFont);
                // The text size is in sp, but the padding is in raw pixels: 16 left and right, 24
                // on top and none below.
                titleView.setTextSize(20);
                titleView.setPadding(16, 24, 16, 0);
                programsList.addView(titleView);
                // Each program adds two children, title then card, so n programs give 2n children,
                // and PRTest finds the cards at the odd indexes.
                programsList.addView(expandCard.getInnerView(this, programsList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
