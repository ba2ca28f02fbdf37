/*
 * Builds a fundraising-event screen from a JSON string kept in default shared preferences under
 * "fr_details". onCreate always adds a Donate tab and adds a Ticket tab only when "ticket_details"
 * is non-empty, then sizes the pager adapter by that tab count before calling initializeFRUI.
 * initializeFRUI parses the same string again to fill the header views and show the cheapest
 * ticket price. Tab selections are mirrored into the "donation_type" preference (2 for Donate, 3
 * for Ticket), and the event category and id are stored there as well.
 */
package com.gallenex.mymohid.FR;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFRActivity extends AppCompatActivity {
    private String frTitle = "";
    private TabLayout tabLayout;
    public String[] tktArray;
    /**
     * Running order amount, reset to zero every time the activity resumes.
     */
    public float orderTotal = 0;
    public JSONArray ticket_Details;
    private String FR_Category = "", FR_CategoryId="", frEventId ="";
    public String frAddress="",frDetails="", frTarget="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fr_main_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fundraising Event Details");
        Drawable upArrow = getBaseContext().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        tabLayout = findViewById(R.id.frslidingtabs);
        tabLayout.addTab(tabLayout.newTab().setText("Donate"));
        tabLayout.setTabTextColors(Color.parseColor("#BDBDBD"), Color.parseColor("#ffffff"));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        // An absent preference yields an empty string, which JSONObject rejects with a
        // JSONException; that skips all remaining setup, including the pager adapter and
        // initializeFRUI.
        String fr_details = PreferenceManager.getDefaultSharedPreferences(this).getString("fr_details", "");
        try {
            JSONObject fr_jObject = new JSONObject(fr_details);
            JSONArray tktArray = fr_jObject.getJSONArray("ticket_details");
            // The Ticket tab exists, at index 1, only when this branch runs; the listener and the
            // later getTabAt(1) calls rely on that position.
            if (tktArray.length() > 0) {
                tabLayout.addTab(tabLayout.newTab().setText("Ticket"));
            }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.fr_viewpager);
        // Built after the tabs are added, so the adapter's page count matches the one or two tabs.
        final FRFragmentPagerAdapter adapter = new FRFragmentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes in the pager move the tab indicator, while the tab listener below moves the
        // pager, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position maps to donation type: 0 (Donate) stores 2 and 1 (Ticket) stores 3;
                // apply writes in the background.
                if (tab.getPosition() == 0) {
                    PreferenceManager.getDefaultSharedPreferences(MainFRActivity.this).edit().putInt("donation_type", 2).apply();

                } else if (tab.getPosition() == 1) {
                    PreferenceManager.getDefaultSharedPreferences(MainFRActivity.this).edit().putInt("donation_type", 3).apply();

                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With a Ticket tab present, selecting it fires onTabSelected, so donation_type starts as
        // 3 and the pager opens on the ticket page.
        if(tabLayout.getTabCount() == 2){
            if(tabLayout.getTabAt(1) != null){
                tabLayout.getTabAt(1).select();
            }
        }
            // Runs only after the tab listener is set, so any tab selection it makes also updates
            // donation_type.
            initializeFRUI();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty until initializeFRUI has parsed fr_title.
     */
    public String getFrTitle(){
        return frTitle;
    }

    /**
     * Reads fundraiser_details and ticket_details from the stored JSON; any missing key throws
     * JSONException, which stops filling at that point and leaves the later fields at their
     * defaults.
     */
    private void initializeFRUI() {
        String fr_details = PreferenceManager.getDefaultSharedPreferences(this).getString("fr_details", "");
        try {
            JSONObject fr_jobject = new JSONObject(fr_details);
            JSONObject fr_Details = fr_jobject.getJSONObject("fundraiser_details");
            String currinuse = UpdateHelper.currInuse;
            frTitle = fr_Details.getString("fr_title");
            frEventId = fr_Details.getString("event_id");
            String frDate = fr_Details.getString("fr_date");
            String frTime = fr_Details.getString("fr_time");
            String frSpeaker = fr_Details.getString("fr_speaker");
            frAddress = fr_Details.getString("fr_address");
            frDetails = fr_Details.getString("fr_details");
            // The target text carries the currency prefix from UpdateHelper.currInuse, as do the
            // ticket price texts below.
            frTarget = currinuse + fr_Details.getString("fr_target");
            FR_Category = fr_Details.getString("cat");

            // commit writes synchronously, so both values are saved before the method continues.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("donation_cat", FR_Category).commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("fr_event_id", frEventId).commit();
            ArrayList<Float> prices_list = new ArrayList<>();
            TextView tktText = findViewById(R.id.frloTktText);
            // Shown when there are no tickets; Java prints the float as 0.0 after the prefix.
            tktText.setText(currinuse + 0.0F);
            ((TextView) findViewById(R.id.frloHeaderTxt)).setText(frTitle);
            ((TextView) findViewById(R.id.frloDateTimeText)).setText(frDate + " " + frTime);
            ((TextView) findViewById(R.id.frloSpkrText)).setText(frSpeaker);
            ticket_Details = fr_jobject.getJSONArray("ticket_details");
            if (ticket_Details.length() > 0) {
                for (int i =0; i < ticket_Details.length(); i++){
                    String price_txt = ticket_Details.getJSONObject(i).getString("price");
                    // Empty and "0.00" prices count as free (0), so they win the minimum below.
                    if (!price_txt.equals("") && !price_txt.equals("0.00")) {
                        prices_list.add(Float.parseFloat(price_txt));
                    } else {
                        prices_list.add(Float.valueOf(0));
                    }
                }

                // The list is non-empty here because ticket_Details has entries, so findMinIndex
                // does not return -1 at this call. Example: prices "15.00", "0.00", "10" become
                // 15.0, 0.0, 10.0, the minimum index is 1, and the text shows the prefix followed
                // by 0.0.
                float minPrice = prices_list.get(MainFRActivity.findMinIndex(prices_list));
                tktText.setText(currinuse + minPrice);
                if (minPrice == 0) {
                    tabLayout.getTabAt(1).select();
                }

            } else {
                // Tab 0 is already selected when it is the only tab, so this reaches
                // onTabReselected, which does nothing; the Donate type is written here instead.
                tabLayout.getTabAt(0).select();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("donation_type", 2).apply();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Scans once with a ListIterator, using previousIndex after each next to get the position of
     * the item just read. The strict less-than comparison keeps the first of equal minima, so [3,
     * 1, 1] returns 1. An empty list returns -1.
     */
    public static <T extends Comparable<T>> int findMinIndex(List<T> list) {
        if (list.isEmpty()) {
            return -1;
        }

        ListIterator<T> iterator = list.listIterator();
        T min = iterator.next();  // Initialize min to the first item in the list
        int minIndex = iterator.previousIndex();
        while (iterator.hasNext()) {
            T current = iterator.next();
            if (current.compareTo(min) < 0) {
                min = current;
                minIndex = iterator.previousIndex();
            }
        }
        return minIndex;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the running total whenever the screen returns to the foreground.
        orderTotal = 0;
    }


}
