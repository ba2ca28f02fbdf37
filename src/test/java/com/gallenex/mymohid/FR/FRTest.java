/*
 * Robolectric tests for the fundraiser screen. Each test stores a fundraiser JSON under
 * "fr_details", builds MainFRActivity through setup and checks the result. The checks cover the
 * header texts, the tab count and selected tab, the preferences the activity writes (donation_cat,
 * fr_event_id, donation_type) and the text of both pager pages. A last test checks the static
 * findMinIndex helper on its own.
 */
package com.gallenex.mymohid.FR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallenex.mymohid.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FRTest {
    /**
     * Two tickets whose lower price, 5.50, is at index 1. The expected header text "$5.5" shows
     * the price is turned into a number before it is shown.
     */
    private static final String TICKETS = "[{\"name\":\"Adult\",\"price\":\"10.00\"},{\"name\":\"Child\",\"price\":\"5.50\"}]";
    /**
     * Robolectric gives each test a new application, so these preferences start empty in every
     * test but are shared by repeated start calls within one test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    // ticketDetails null leaves out the "ticket_details" key.
    private MainFRActivity start(String ticketDetails) throws Exception {
        // Builds {"fundraiser_details":{...}}. The event_id "17" and cat "4" are the values later
        // expected under fr_event_id and donation_cat.
        JSONObject frDetails = new JSONObject().put("fundraiser_details", new JSONObject().put("fr_title", "Roof Appeal")
                .put("event_id", "17").put("fr_date", "Jan 9 2027").put("fr_time", "6:30 PM").put("fr_speaker", "Imam Yusuf")
                .put("fr_address", "12 Main Street").put("fr_details", "Dinner for the new roof").put("fr_target", "5000").put("cat", "4"));
        if (ticketDetails != null) {
            frDetails.put("ticket_details", new JSONArray(ticketDetails));
        }
        prefs.edit().putString("fr_details", frDetails.toString()).commit();
        // setup() drives the activity to resumed and visible, and the page text assertions rely on
        // the pager's fragments having created their views by then.
        return Robolectric.buildActivity(MainFRActivity.class).setup().get();
    }

    private static String text(MainFRActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheFundraiserAndLowestPrice() throws Exception {
        MainFRActivity activity = start(TICKETS);

        assertEquals("Roof Appeal", text(activity, R.id.frloHeaderTxt));
        assertEquals("Jan 9 2027 6:30 PM", text(activity, R.id.frloDateTimeText));
        assertEquals("Imam Yusuf", text(activity, R.id.frloSpkrText));
        assertEquals("$5.5", text(activity, R.id.frloTktText));
        assertEquals("4", prefs.getString("donation_cat", ""));
        assertEquals("17", prefs.getString("fr_event_id", ""));
    }

    @Test
    public void ticketTabStartsSelectedAndDonateCanBeChosen() throws Exception {
        MainFRActivity activity = start(TICKETS);
        TabLayout tabs = activity.findViewById(R.id.frslidingtabs);

        assertEquals(2, tabs.getTabCount());
        // The Ticket tab at position 1 starts selected and donation_type 3 is stored with it.
        // Selecting Donate stores 2 and moves the pager to page 0.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(3, prefs.getInt("donation_type", 0));
        tabs.getTabAt(0).select();
        assertEquals(2, prefs.getInt("donation_type", 0));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.fr_viewpager)).getCurrentItem());

        // Ticket's donation_type stays stored from the fundraiser above.
        tabs.getTabAt(1).select();
        // A second fundraiser in the same test with an empty ticket array shows only one tab,
        // Donate.
        TabLayout donateOnly = start("[]").findViewById(R.id.frslidingtabs);
        assertEquals(1, donateOnly.getTabCount());
        assertEquals("Donate", donateOnly.getTabAt(0).getText());
        assertEquals(2, prefs.getInt("donation_type", 0));
    }

    @Test
    public void pagesShowDonationDetailsAndTickets() throws Exception {
        MainFRActivity activity = start(TICKETS);

        assertEquals("Dinner for the new roof", text(activity, R.id.frDetailsText));
        assertEquals("12 Main Street", text(activity, R.id.frAddressText));
        assertEquals("$5000", text(activity, R.id.frTargetText));
        // Each ticket is one line, and the lines are joined by a single newline with none after
        // the last.
        assertEquals("Adult  $10.00\nChild  $5.50", text(activity, R.id.frTicketsText));
    }

    @Test
    public void findMinIndexGivesTheFirstSmallest() {
        // The minimum 1 occurs at indexes 1 and 2, and the first one wins. An empty list gives -1.
        assertEquals(1, MainFRActivity.findMinIndex(Arrays.asList(3, 1, 1)));
        assertEquals(-1, MainFRActivity.findMinIndex(new ArrayList<Integer>()));
    }

    @Test
    public void withoutTicketDetailsOnlyDonateShows() throws Exception {
        // Passing null leaves out ticket_details entirely, unlike "[]", which keeps the key with
        // no entries. Here the pager gets no adapter, the header stays empty and donation_cat is
        // never written.
        MainFRActivity activity = start(null);

        assertEquals(1, ((TabLayout) activity.findViewById(R.id.frslidingtabs)).getTabCount());
        assertNull(((ViewPager) activity.findViewById(R.id.fr_viewpager)).getAdapter());
        assertEquals("", text(activity, R.id.frloHeaderTxt));
        assertFalse(prefs.contains("donation_cat"));
    }
}
