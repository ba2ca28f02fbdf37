/*
 * Robolectric tests for the programs list and the registration screen. The @Before step stores two
 * programs, one that allows monthly payment and one that does not, and builds MainPRActivity. The
 * tests check the card texts, the share chooser intent and the register intent. They also build
 * PRAttendeeActivity from the captured intent to check its fee lines.
 */
package com.gallenex.mymohid.PR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.mymohid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PRTest {
    private MainPRActivity activity;
    private ViewGroup programsList;

    @Before
    public void startPrograms() {
        // Program 3 has is_rec "y" in lower case, which exercises the case-insensitive check.
        // Program 5 has "N" and empty monthly fields. Times are stored as "18-00", but the
        // attendee screen is expected to show "18:00", so the colon form must already be in the
        // intent extras.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pr_details", "["
                + "{\"prog_id\":\"3\",\"prog_title\":\"Quran Class\",\"start_time\":\"18-00\",\"end_time\":\"19-30\",\"pr_days\":\"Mon, Wed\","
                + "\"pr_fee\":\"50\",\"is_rec\":\"y\",\"rec_amount\":\"20\",\"rec_months\":\"3\",\"pr_adl_info\":\"Ages 7 to 12\"},"
                + "{\"prog_id\":\"5\",\"prog_title\":\"Arabic\",\"start_time\":\"10-00\",\"end_time\":\"11-00\",\"pr_days\":\"Sat\","
                + "\"pr_fee\":\"80\",\"is_rec\":\"N\",\"rec_amount\":\"\",\"rec_months\":\"\",\"pr_adl_info\":\"Beginners\"}]").commit();
        activity = Robolectric.buildActivity(MainPRActivity.class).setup().get();
        // The content frame holds the ScrollView that MainPRActivity sets, and its only child is
        // the program list. This path breaks if that nesting changes.
        ViewGroup content = activity.findViewById(android.R.id.content);
        programsList = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void programsShowDaysFeesAndDetails() {
        // Two programs, each a title plus a card, give four children: titles at 0 and 2 and cards
        // at 1 and 3.
        assertEquals(4, programsList.getChildCount());
        assertEquals("Quran Class", ((TextView) programsList.getChildAt(0)).getText().toString());
        View card = programsList.getChildAt(1);
        assertEquals("Mon, Wed", text(card, R.id.daysOfferedTextView));
        // The recurring program's fee joins the one-time and monthly parts with "\nOR\n". The
        // non-recurring program at index 3 shows only the one-time part.
        assertEquals("$50 (One Time)\nOR\n$20/month for 3 months", text(card, R.id.feeDetailsText));
        assertEquals("Ages 7 to 12", text(card, R.id.detailsTextView));
        assertEquals("$80 (One Time)", text(programsList.getChildAt(3), R.id.feeDetailsText));
    }

    @Test
    public void shareSendsTheProgramText() {
        // performClick runs the listener at once, and Robolectric records the started intent
        // instead of launching anything.
        programsList.getChildAt(1).findViewById(R.id.shareProgDetails).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String masjidName = activity.getString(R.string.masjid_name);
        assertEquals(masjidName + ":Quran Class", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the masjid name, a colon and a newline, then the title with the timing, days
        // and fee in brackets.
        assertEquals(masjidName + ":\nQuran Class:Timing [18-00 to 19-30]\nDays [Mon, Wed]\nFee [$50 (One Time)\nOR\n$20/month for 3 months]",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void registerOpensTheAttendeeScreen() {
        programsList.getChildAt(1).findViewById(R.id.prRegBtn).performClick();

        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(PRAttendeeActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("3", register.getStringExtra("prog_id"));
        Activity attendee = Robolectric.buildActivity(PRAttendeeActivity.class, register).setup().get();
        assertEquals("Quran Class", text(attendee, R.id.prAttendeeTitle));
        // PRAttendeeActivity only joins the two extras with " to ", so the colon form comes from
        // the card's extras.
        assertEquals("18:00 to 19:30", text(attendee, R.id.prAttendeeTiming));
        assertEquals("$50 (One Time)", text(attendee, R.id.prAttendeeFee));
        assertEquals("$20/month for 3 months", text(attendee, R.id.prAttendeeMonthlyFee));

        programsList.getChildAt(3).findViewById(R.id.prRegBtn).performClick();
        Activity oneTime = Robolectric.buildActivity(PRAttendeeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The second program's is_rec "N" hides the monthly row with GONE.
        assertEquals(View.GONE, oneTime.findViewById(R.id.prAttendeeMonthlyFee).getVisibility());
    }
}
