/*
 * Shows the five daily salats for today or a chosen day, each with its own mute switch and a
 * master mute switch, and keeps the mute states in default shared preferences. onResume takes the
 * salat list from MainSalatActivity, sets up the switches, and fills titles, times and azan times
 * for today, highlighting the entry at next_salat_idx. The text of currSDay holds which day is
 * shown: the arrows and the calendar dialog rewrite it, and updateMainSalatView parses it back
 * with sdf. For today it redraws from the list. For other days it uses yearly data from the
 * activity, and it computes azan times with the adhan library unless the mohid azan setting says
 * otherwise. Index 0 to 4 of every id array and of the list stands for fajr, zuhr, asr, maghrib
 * and isha.
 */
package com.gallenex.mymohid.salat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MainSalatFragment extends Fragment {


    // View Objects
    private View rootView;
    /**
     * Holds the shown day as text in sdf's pattern. changeCurrentDate and updateMainSalatView
     * parse this text back, so any text in another pattern makes their parse fail.
     */
    private TextView currSDay;
    /**
     * Writes the full weekday, the full month name, the day without padding and the year, in the
     * default locale. The same instance parses currSDay.
     */
    private SimpleDateFormat sdf;
    private ImageButton nextSDay;
    private ImageButton prevSDay;
    /**
     * This is the hosting activity, kept from onCreateView. updateMainSalatView casts it to
     * IMohidYearlyTimes, and getApiAdhanTime reads preferences through it.
     */
    private Context myAct;


    // Mute
    private int muteArray[] = {R.id.fajarMute, R.id.zuhrMute, R.id.asrMute, R.id.maghribMute, R.id.ishaMute};
    /**
     * These id arrays line up with muteArray by index. The loops use muteArray.length as the bound
     * for all of them.
     */
    private int mainSalatTitleArray[] = {R.id.fajrTitle, R.id.zuhrTitle, R.id.asrTitle, R.id.maghribTitle, R.id.ishaTitle};
    private int mainSalatTimeArray[] = {R.id.fajrTime, R.id.zuhrTime, R.id.asrTime, R.id.maghribTime, R.id.ishaTime};
    private int mainSalatRLArray[] = {R.id.fajrRL, R.id.ZuhrRL, R.id.asrRL, R.id.maghribRL, R.id.ishaRL};

    // Azan times array
    private int azanTimeArray[] = {R.id.fajrTimeText, R.id.zuhrTimeText, R.id.asrTimeText, R.id.maghribTimeText, R.id.ishaTimeText};

    // Prefs
    private String muteBtnPrefKeyArray[] = {"fajar", "zuhr", "asr", "maghrib", "isha"};

    // Switch Objects
    private SwitchCompat AllSalatMute = null;

    // Switch Data
    private boolean isMuteAllMain = true;

    /**
     * onResume sets this from the activity, then initializeMuteButtons replaces it with the list
     * from UpdateHelper. Entries 0 to 4 are the daily salats.
     */
    private ArrayList<SalatInfo> m_salat_info_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.main_salat_fragment, container, false);
        currSDay = rootView.findViewById(R.id.currentSalatDay);
        sdf = new SimpleDateFormat("EEEE MMMM d yyyy");
        myAct = getActivity();

        return rootView;
    }


    // Initialize the mute switches
    private void initializeMuteButtons() {

        // get list of salat info from the update helper
        m_salat_info_list = UpdateHelper.getInstance(getActivity()).getSalatList();


        // initialize mute buttons
        AllSalatMute = rootView.findViewById(R.id.allMainMute);
        // The master switch starts from the stored mute_all_main flag, which defaults to off.
        AllSalatMute.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("mute_all_main", false));
        AllSalatMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click listener runs after the switch has toggled, so isChecked already holds
                // the new state.
                if (AllSalatMute.isChecked()) {

                    // mute all main salats
                    muteAllMain(true);

                    // store mute main bool
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("mute_all_main", true).commit();

                } else {

                    // unmute all main salats
                    muteAllMain(false);

                    // store mute main bool
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("mute_all_main", false).commit();
                }
            }
        });


        // initialize every salats mute state
        for (int i = 0; i < muteArray.length; i++) {
            // Stores on each shared list entry the id of the switch that belongs to it.
            m_salat_info_list.get(i).setMute_btn_id(muteArray[i]);
            final SwitchCompat tempMuteBtn = rootView.findViewById(muteArray[i]);
            tempMuteBtn.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(muteBtnPrefKeyArray[i], false));

            // The loop index is copied into a final local so the listener can use it.
            final int idx = i;
            // Any manual change to one salat turns off the master switch and its stored flag, then
            // stores this salat's own state under its key.
            tempMuteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // set to false all main salats mute when override happens
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("mute_all_main", false).commit();
                    AllSalatMute.setChecked(false);

                    // store mute salat mute state
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(muteBtnPrefKeyArray[idx], tempMuteBtn.isChecked()).commit();
                }
            });
        }


    } // end initialize mute buttons



    // Mute All Salat
    private void muteAllMain(boolean isMute) {

        for (int i = 0; i < muteArray.length; i++) {

            // Entries flagged as text get their switch hidden, and their stored mute state is left
            // unchanged.
            if (m_salat_info_list.get(i).getIsText()) {

                rootView.findViewById(muteArray[i]).setVisibility(View.INVISIBLE);

            } else {

                // mute
                SwitchCompat tempMuteBtn = rootView.findViewById(muteArray[i]);
                tempMuteBtn.setChecked(isMute);

                // store salat mute state
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(muteBtnPrefKeyArray[i], isMute).commit();
            }

        }
    }


    private void initializeMainSalatViews() {

        // This is the index (0 to 4) of the salat to highlight. The default 0 highlights fajr.
        int nextSalatIdx = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("next_salat_idx", 0);
        String useMohidAzanTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("use_mohid_azan_time", "N");


        for (int i = 0; i < muteArray.length; i++) {

            String salat_time = m_salat_info_list.get(i).getSalat_time();
            String salat_title = m_salat_info_list.get(i).getSalat_title();

            // Each switch is made visible first and hidden again below for text entries. This
            // undoes clearCurrentView when the view returns to today.
            rootView.findViewById(muteArray[i]).setVisibility(View.VISIBLE);

            // get salat azan start time based if it uses mohid azan time
            String salat_azan_time;
            // The value Y uses the entry's own stored azan time. Any other value, including the
            // default N, uses the entry's start time.
            if (useMohidAzanTime.equals("Y")) {
                salat_azan_time = m_salat_info_list.get(i).getMhid_adhan_time();
            } else {
                salat_azan_time = m_salat_info_list.get(i).getSalat_start_time();
            }

            String salat_text_string = m_salat_info_list.get(i).getSalat_text_string();

            // A slot with an empty title keeps whatever text it already had.
            if (!salat_title.equals("")) {

                TextView salat_title_view = rootView.findViewById(mainSalatTitleArray[i]);
                TextView salat_time_view = rootView.findViewById(mainSalatTimeArray[i]);
                TextView salat_azan_time_view = rootView.findViewById(azanTimeArray[i]);

                salat_title_view.setText(salat_title);
                salat_time_view.setText(salat_time);
                salat_azan_time_view.setText(salat_azan_time);
                if (m_salat_info_list.get(i).getIsText())
                    rootView.findViewById(muteArray[i]).setVisibility(View.INVISIBLE);
                // A non-empty text string replaces the time that was just set.
                if (!salat_text_string.equals(""))
                    salat_time_view.setText(salat_text_string);

                // The next salat gets the accent colour on its title background and its time text.
                // The others get the dark primary background and a black time.
                if (i == nextSalatIdx) {
                    salat_title_view.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));
                    salat_time_view.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                } else {
                    salat_title_view.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                    salat_time_view.setTextColor(Color.BLACK);
                }
            }
        }


        // initialize current/selected date
        currSDay.setText(sdf.format(new Date()));


        // day navigation buttons
        nextSDay = rootView.findViewById(R.id.date_right_arrow);
        // Listeners are set again on every call and replace the earlier ones, so repeated calls
        // from onResume and updateMainSalatView do not stack handlers.
        prevSDay = rootView.findViewById(R.id.date_left_arrow);


        // calendar date picker on current date text click
        currSDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSalatDatePicker();
            }
        });


        // go to next day on next button click
        nextSDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCurrentDate(1);
            }
        });

        // go to previous day
        prevSDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCurrentDate(-1);
            }
        });
    }


    // adds/subtract one day and show it as the current date
    private void changeCurrentDate(int numOfDays) {
        // The step goes from the parsed day. Adding to DAY_OF_YEAR rolls across month and year
        // ends, so -1 on the first of a month gives the last day of the month before.
        Calendar c1 = Calendar.getInstance();
        String dateString = currSDay.getText().toString();
        try {
            // If parsing fails, c1 keeps the current time, so the step is taken from now.
            c1.setTime(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c1.add(Calendar.DAY_OF_YEAR, numOfDays);

        currSDay.setText(sdf.format(c1.getTime()));

        // update view to selected dates
        updateMainSalatView();
    }


    @Override
    public void onResume() {

        super.onResume();

        // get salat info list from activity variable
        m_salat_info_list = ((MainSalatActivity) getActivity()).getM_salat_info_list();

        // The order matters. initializeMuteButtons loads the list that initializeMainSalatViews
        // reads, and it sets AllSalatMute, which updateMainSalatView later uses.
        initializeMuteButtons();
        initializeMainSalatViews();

    }




    // Show the calendar date picker
    private void showSalatDatePicker() {

        // A new dialog is built on each tap, and choosing a day dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.date_picker);
        dialog.show();

        // Handle CalendarView OnDateChangeListener
        CalendarView calendarView = dialog.findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // The month arrives zero-based from CalendarView, which matches Calendar.set. The
                // time of day stays the current one, and sdf drops it.
                c.set(year, month, dayOfMonth);
                currSDay.setText(sdf.format(c.getTime()));

                dialog.dismiss();

                // update view to selected dates
                updateMainSalatView();

            }
        });
    } // end showSalatDatePicker



    // updates the page with the selected date's data
    private void updateMainSalatView() {

        // Get data from picker
        String dateString = currSDay.getText().toString();

        // use this java date format to convert the string into a cal obj
        Calendar c = Calendar.getInstance();

        // get ut preference
        String useMohidAzanTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("use_mohid_azan_time", "N");

        // This stays false if parsing fails, so the other-day branch then runs with selectedDate
        // null.
        boolean isToday = false;

        // try to parse string into a Date obj
        Date selectedDate = null;
        try {
            selectedDate = sdf.parse(dateString);
            // DateUtils.isToday compares against the device's current day, so moving back to today
            // shows the live list again instead of yearly data.
            isToday = DateUtils.isToday(selectedDate.getTime());
            c.setTime(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // if current date get periodic updated salat times
        if (isToday) {
            // Today shows the master switch again and redraws from the list, which also brings
            // back the per-salat switches.
            AllSalatMute.setVisibility(View.VISIBLE);
            initializeMainSalatViews();
        } else {
            AllSalatMute.setVisibility(View.INVISIBLE);

            // Other days first hide every switch and blank both time fields, so slots without data
            // show only their title.
            clearCurrentView();

            // here get salat times
            // month Jan = 0 and Dec = 11, day of month returns the day number from 1 to 31
            String yearlySalatTimeDataString = ((IMohidYearlyTimes) myAct).getSalatTimeForYearlyData(c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // if there is yearly time data found
            if (!yearlySalatTimeDataString.equals("")) {

                // The yearly string holds one segment per salat, split by *, and each segment is
                // azan|time in HHmm. There must be at least five segments. For example, 0530|0600
                // becomes azan 05:30 AM and time 06:00 AM.
                String separatedSalatTimeArray[] = yearlySalatTimeDataString.split("\\*");


                for (int i = 0; i < muteArray.length; i++) {

                    TextView salat_title_view = rootView.findViewById(mainSalatTitleArray[i]);
                    TextView salat_time_view = rootView.findViewById(mainSalatTimeArray[i]);
                    TextView salat_azan_time_view = rootView.findViewById(azanTimeArray[i]);

                    String salat_title = m_salat_info_list.get(i).getSalat_title();
                    String salat_time = "";
                    String azanTime = "";

                    String separatedTimeArray[] = separatedSalatTimeArray[i].split("\\|");

                    // yearly salat array fajar index 0, zuhr 1, asr 2, maghrib 3, isha 4
                    if (separatedTimeArray.length > 0) {
                        azanTime = separatedTimeArray[0];
                    }
                    if (separatedTimeArray.length > 1) {
                        salat_time = separatedSalatTimeArray[i].split("\\|")[1];
                    }

                    // This local sdf shadows the field, so the field used for currSDay is
                    // untouched.
                    SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
                    // If either parse fails, both values stay as raw strings, because the
                    // reformatting only happens after both parses succeed.
                    try {

                        Date date1 = sdf.parse(azanTime);
                        Date date2 = sdf.parse(salat_time);

                        // format yearly times to 12 hr format if theyre in 24hr
                        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
                        azanTime = sdf2.format(date1);
                        salat_time = sdf2.format(date2);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Unless the setting is Y, the yearly azan is replaced by the value computed
                    // for the selected day.
                    if (!useMohidAzanTime.equals("Y")) {
                        azanTime = getApiAdhanTime(i, selectedDate);
                    }

                    String salat_text_string = m_salat_info_list.get(i).getSalat_text_string();


                    if (!salat_title.equals("")) {
                        salat_title_view.setText(salat_title);
                        salat_time_view.setText(salat_time);
                        salat_azan_time_view.setText(azanTime);
                        if (!salat_text_string.equals(""))
                            salat_time_view.setText(salat_text_string);
                    }

                }

            } else {
                // With no yearly data, only computed azan times are written, and only when the
                // setting is exactly N. The salat times stay blank from clearCurrentView.
                for (int i = 0; i < muteArray.length; i++) {
                    // get api time for azan if selected from settings preference
                    if (useMohidAzanTime.equals("N")) {
                        TextView salat_azan_time_view = rootView.findViewById(azanTimeArray[i]);
                        salat_azan_time_view.setText(getApiAdhanTime(i, selectedDate));
                    }

                }

            }


        }


    }


    /**
     * Leaves the titles in place while hiding the switches and blanking both time fields.
     */
    private void clearCurrentView() {

        for (int i = 0; i < muteArray.length; i++) {
            rootView.findViewById(muteArray[i]).setVisibility(View.INVISIBLE);
            TextView salat_time_view = rootView.findViewById(mainSalatTimeArray[i]);
            salat_time_view.setText("");
            TextView salat_azan_time_view = rootView.findViewById(azanTimeArray[i]);
            salat_azan_time_view.setText("");
        }

    }


    // Official Api Times
    private String getApiAdhanTime(int salatIdx, Date selectedDate) {

        // get salat times
        Madhab madhabValues[] = {Madhab.SHAFI, Madhab.HANAFI};
        // The stored preference strings are parsed as indexes into these arrays. The default
        // calculation_method 2 picks NORTH_AMERICA, and the default calculation_madhab 0 picks
        // SHAFI.
        CalculationMethod calculationMethodValues[] = {CalculationMethod.MOON_SIGHTING_COMMITTEE, CalculationMethod.KARACHI, CalculationMethod.NORTH_AMERICA,
                CalculationMethod.MUSLIM_WORLD_LEAGUE, CalculationMethod.UMM_AL_QURA, CalculationMethod.EGYPTIAN, CalculationMethod.QATAR,
                CalculationMethod.KUWAIT, CalculationMethod.DUBAI};

        String latString = PreferenceManager.getDefaultSharedPreferences(myAct).getString("stored_lat", "");
        String lonString = PreferenceManager.getDefaultSharedPreferences(myAct).getString("stored_lon", "");
        // stored_lat and stored_lon must hold numbers. An empty string makes parseDouble throw
        // NumberFormatException.
        Double latDouble = Double.parseDouble(latString);
        Double lonDouble = Double.parseDouble(lonString);

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        // Formats 12-hour times with AM/PM in the device time zone, for example 05:30 AM.
        sdf.setTimeZone(TimeZone.getDefault());
        String currentAdhanTime = "";

        String calculationMethodLocation = PreferenceManager.getDefaultSharedPreferences(myAct).getString("calculation_method", "2");
        String calculationMadhab = PreferenceManager.getDefaultSharedPreferences(myAct).getString("calculation_madhab", "0");

        Coordinates coordinates = new Coordinates(latDouble, lonDouble);

        // date should be passed from the day being viewed
        DateComponents dateComponents;
        dateComponents = DateComponents.from(selectedDate);

        // calculate, fajr 0, zuhr 1, asr 2, maghrib 3, isha 4
        CalculationParameters parameters = calculationMethodValues[Integer.parseInt(calculationMethodLocation)].getParameters();
        parameters.madhab = madhabValues[Integer.parseInt(calculationMadhab)];
        PrayerTimes prayerTimes = new PrayerTimes(coordinates, dateComponents, parameters);

        // salatIdx 0 to 4 maps to fajr, dhuhr, asr, maghrib and isha. Any other index returns an
        // empty string.
        switch (salatIdx) {

            case 0:
                currentAdhanTime = sdf.format(prayerTimes.fajr);
                break;
            case 1:
                currentAdhanTime = sdf.format(prayerTimes.dhuhr);
                break;
            case 2:
                currentAdhanTime = sdf.format(prayerTimes.asr);
                break;
            case 3:
                currentAdhanTime = sdf.format(prayerTimes.maghrib);
                break;
            case 4:
                currentAdhanTime = sdf.format(prayerTimes.isha);
                break;

        }

        return currentAdhanTime;
    }


}
