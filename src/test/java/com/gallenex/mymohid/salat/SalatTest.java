/*
 * Robolectric tests for the salat screen. The @Before step sets Robolectric's clock to the real
 * time and stores thirteen salat objects and a location, then each test builds MainSalatActivity.
 * The tests cover the highlighted next salat, the text-entry slot and the mute switches with their
 * preferences. They also cover moving between days with the arrows and the date picker, yearly
 * times, adhan times calculated by the adhan library, and which Friday and other rows show.
 */
package com.gallenex.mymohid.salat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.gallenex.mymohid.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalatTest {
    /**
     * The same pattern the header shows, such as "Friday January 1 2027". It formats expected
     * dates and parses the header back into a date for the adhan calculation.
     */
    private final SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE MMMM d yyyy");
    private SharedPreferences prefs;

    // 13 of the 14 slots: slot 3 is a text entry, slots 7, 9, 10 and 12 have no title.
    @Before
    public void storeSalats() throws Exception {
        // DateUtils.isToday reads Robolectric's clock, which does not start at the real date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Index i of this array is slot i. An empty title marks a slot that the Friday and other
        // sections hide.
        String[] titles = {"Fajr", "Zuhr", "Asr", "Maghrib", "Isha", "Khutbah 1", "Jumuah 1", "", "Jumuah 2", "", "", "Eid", ""};
        JSONArray salats = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            // Each field carries its slot number, so slot 5 stores "time5", and an assertion shows
            // which slot filled a view.
            salats.put(new JSONObject().put("salat_title", titles[i]).put("salat_time", "time" + i)
                    .put("salat_start_time", "start" + i).put("mhid_adhan_time", "mohid" + i)
                    .put("salat_text_string", i == 3 ? "At sunset" : "").put("is_text", i == 3));
        }
        // The coordinates are stored as strings. The same 43.65, -79.38 are given to the adhan
        // library later to compute the expected calculated time.
        prefs.edit().putString("salat_info", salats.toString()).putString("stored_lat", "43.65")
                .putString("stored_lon", "-79.38").commit();
    }

    /**
     * Each call builds a new activity that reads the preferences again, which the second start in
     * todayShowsTheFiveSalats depends on.
     */
    private Activity start() {
        return Robolectric.buildActivity(MainSalatActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todayShowsTheFiveSalats() {
        // next_salat_idx 2 points at Asr, which is expected in the accent colour for both its
        // title background and its time text, while Fajr keeps the primary dark background.
        prefs.edit().putInt("next_salat_idx", 2).commit();
        Activity activity = start();

        assertEquals("Fajr", text(activity, R.id.fajrTitle));
        assertEquals("time0", text(activity, R.id.fajrTime));
        assertEquals("start0", text(activity, R.id.fajrTimeText));
        // Slot 3 is the text entry, so its text takes the place of the time. Its mute switch is
        // INVISIBLE, so the row keeps its space.
        assertEquals("At sunset", text(activity, R.id.maghribTime));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.maghribMute).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ishaMute).getVisibility());
        int accent = activity.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, ((ColorDrawable) activity.findViewById(R.id.asrTitle).getBackground()).getColor());
        assertEquals(accent, ((TextView) activity.findViewById(R.id.asrTime)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark),
                ((ColorDrawable) activity.findViewById(R.id.fajrTitle).getBackground()).getColor());

        // With use_mohid_azan_time "Y", a new activity shows mhid_adhan_time ("mohid0") in the
        // start column instead of salat_start_time ("start0").
        prefs.edit().putString("use_mohid_azan_time", "Y").commit();
        assertEquals("mohid0", text(start(), R.id.fajrTimeText));
    }

    @Test
    public void muteSwitchesStoreTheirPreferences() {
        Activity activity = start();
        SwitchCompat allMute = activity.findViewById(R.id.allMainMute);

        // Turning on the all-mute switch sets the fajar, zuhr, asr and isha preferences to true.
        allMute.performClick();
        assertTrue(prefs.getBoolean("mute_all_main", false));
        for (String salat : new String[]{"fajar", "zuhr", "asr", "isha"}) {
            assertTrue(salat, prefs.getBoolean(salat, false));
        }
        // The text entry's switch is hidden and its preference left alone.
        assertFalse(prefs.contains("maghrib"));

        // Unmuting one salat clears mute_all_main and unchecks the all switch.
        activity.findViewById(R.id.zuhrMute).performClick();
        assertFalse(prefs.getBoolean("zuhr", true));
        assertFalse(prefs.getBoolean("mute_all_main", true));
        assertFalse(allMute.isChecked());
    }

    @Test
    public void otherDaysShowYearlyTimesAndTheCalculatedAdhan() throws Exception {
        JSONArray yearly = new JSONArray();
        // All 12 months get 31 identical day strings, so any date the arrows or the picker reach
        // has yearly data.
        for (int month = 0; month < 12; month++) {
            JSONArray days = new JSONArray();
            for (int day = 1; day <= 31; day++) {
                // The test expects the part before "|" of the first group in Fajr's start column
                // when use_mohid_azan_time is "Y" (05:30 AM), the part after it in Fajr's time
                // column (06:00 AM), and the last group's second part as Isha's 07:30 PM.
                days.put("0530|0600*1200|1230*1500|1530*1700|1710*1900|1930");
            }
            yearly.put(days);
        }
        prefs.edit().putString("yearly_salat_times", yearly.toString()).commit();
        Activity activity = start();
        TextView header = activity.findViewById(R.id.currentSalatDay);
        // Today's header text is kept so the test can check that two left clicks return to it.
        String today = header.getText().toString();

        // One right click moves to tomorrow, where the rows read yearly data instead of the stored
        // salat_info.
        activity.findViewById(R.id.date_right_arrow).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(headerFormat.format(tomorrow.getTime()), header.getText().toString());
        assertEquals("06:00 AM", text(activity, R.id.fajrTime));
        assertEquals("07:30 PM", text(activity, R.id.ishaTime));
        // The text entry keeps its stored text on other days too.
        assertEquals("At sunset", text(activity, R.id.maghribTime));
        // Without use_mohid_azan_time, the start column on other days holds the library's fajr for
        // the stored coordinates under the North America method, formatted as hh:mm a.
        PrayerTimes prayerTimes = new PrayerTimes(new Coordinates(43.65, -79.38),
                DateComponents.from(headerFormat.parse(header.getText().toString())), CalculationMethod.NORTH_AMERICA.getParameters());
        assertEquals(new SimpleDateFormat("hh:mm a").format(prayerTimes.fajr), text(activity, R.id.fajrTimeText));
        // Mute switches are INVISIBLE on any day other than today.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.allMainMute).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fajarMute).getVisibility());

        prefs.edit().putString("use_mohid_azan_time", "Y").commit();
        // The preference is read again on each move, so the day after tomorrow shows the yearly
        // adhan part, 05:30 AM.
        activity.findViewById(R.id.date_right_arrow).performClick();
        assertEquals("05:30 AM", text(activity, R.id.fajrTimeText));

        // Two left clicks return to today, which shows salat_info again ("time0") and brings back
        // the switches.
        activity.findViewById(R.id.date_left_arrow).performClick();
        activity.findViewById(R.id.date_left_arrow).performClick();
        assertEquals(today, header.getText().toString());
        assertEquals("time0", text(activity, R.id.fajrTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.allMainMute).getVisibility());

        // Clicking the header opens a dialog that holds a CalendarView.
        header.performClick();
        Dialog datePicker = ShadowDialog.getLatestDialog();
        CalendarView calendarView = datePicker.findViewById(R.id.calendarView);
        // CalendarView has no public getter for its listener, so the test reads it through the
        // delegate's private fields and calls it directly, as a user's pick would.
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendarView, "mDelegate"), "mOnDateChangeListener");
        // Month 0 is January, as in Calendar. The pick sets the header, closes the dialog and
        // loads that day's yearly times.
        listener.onSelectedDayChange(calendarView, 2027, 0, 1);
        assertEquals("Friday January 1 2027", header.getText().toString());
        assertFalse(datePicker.isShowing());
        assertEquals("06:00 AM", text(activity, R.id.fajrTime));
    }

    @Test
    public void withoutYearlyDataOnlyTheCalculatedAdhanIsShown() {
        Activity activity = start();

        // With no yearly_salat_times, the time column is empty on other days while the title
        // remains and the start column shows a calculated hh:mm AM/PM time.
        activity.findViewById(R.id.date_right_arrow).performClick();
        assertEquals("", text(activity, R.id.fajrTime));
        assertEquals("Fajr", text(activity, R.id.fajrTitle));
        assertTrue(text(activity, R.id.fajrTimeText).matches("\\d\\d:\\d\\d [AP]M"));

        // With use_mohid_azan_time "Y" and no yearly data, the start column on other days is
        // empty, because that column then comes only from the yearly data.
        prefs.edit().putString("use_mohid_azan_time", "Y").commit();
        activity.findViewById(R.id.date_right_arrow).performClick();
        assertEquals("", text(activity, R.id.fajrTimeText));
    }

    @Test
    public void fridayShowsTheTitledKhutbahAndSalatSlots() {
        Activity activity = start();

        // Slots 5 and 6 have titles, so the first khutbah and salat rows show. Slot 7's empty
        // title hides only the second khutbah row, while slot 8 shows the second salat row. Slots
        // 9 and 10 hide both third rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friday1KhutbahRow).getVisibility());
        assertEquals("Khutbah 1", text(activity, R.id.friday1KhutbahTitle));
        assertEquals("time5", text(activity, R.id.friday1KhutbahTime));
        assertEquals("Jumuah 1", text(activity, R.id.friday1Title));
        assertEquals(View.GONE, activity.findViewById(R.id.friday2KhutbahRow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friday2Row).getVisibility());
        assertEquals("time8", text(activity, R.id.friday2Time));
        assertEquals(View.GONE, activity.findViewById(R.id.friday3KhutbahRow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.friday3Row).getVisibility());
    }

    @Test
    public void otherSalatsShowTheTitledSlots() {
        Activity activity = start();

        // Slot 11 (Eid) fills the first other row, and slot 12's empty title hides the second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.s1Row).getVisibility());
        assertEquals("Eid", text(activity, R.id.special1Title));
        assertEquals("time11", text(activity, R.id.special1Time));
        assertEquals(View.GONE, activity.findViewById(R.id.s2Row).getVisibility());
        // Slot 13 is missing from the stored array.
        assertEquals(View.GONE, activity.findViewById(R.id.s3Row).getVisibility());
    }
}
