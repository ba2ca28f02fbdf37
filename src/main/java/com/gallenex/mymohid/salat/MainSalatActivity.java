package com.gallenex.mymohid.salat;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The launcher: the daily, Friday and other salat fragments, one under another.
 */
public class MainSalatActivity extends AppCompatActivity implements IMohidYearlyTimes {

    private ArrayList<SalatInfo> m_salat_info_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout, whose fragments take the list as they are created.
        m_salat_info_list = UpdateHelper.getInstance(this).getSalatList();
        setContentView(R.layout.main_salat_activity);
    }

    public ArrayList<SalatInfo> getM_salat_info_list() {
        return m_salat_info_list;
    }

    /**
     * "yearly_salat_times" is a JSON array of 12 month arrays, each holding that month's day
     * strings in order.
     */
    @Override
    public String getSalatTimeForYearlyData(int month, int dayOfMonth) {
        String yearlyTimes = PreferenceManager.getDefaultSharedPreferences(this).getString("yearly_salat_times", "");
        try {
            return new JSONArray(yearlyTimes).getJSONArray(month).getString(dayOfMonth - 1);
        } catch (JSONException e) {
            return "";
        }
    }
}
