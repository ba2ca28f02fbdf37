package com.gallenex.mymohid;

import android.content.Context;
import android.preference.PreferenceManager;

import com.gallenex.mymohid.salat.SalatInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what the mosque's server stored in the default SharedPreferences.
 */
public class UpdateHelper {
    // The currency sign put before prices.
    public static String currInuse = "$";

    // Slots 0..4 are fajr to isha, 5..10 the Friday khutbah/salat pairs, 11..13 other salats.
    private static final int SALAT_SLOTS = 14;

    private static UpdateHelper instance;
    private Context context;

    private UpdateHelper() {
    }

    public static UpdateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Returns the 14 salat slots from the JSON array under "salat_info". A slot that the array
     * lacks is an empty SalatInfo.
     */
    public ArrayList<SalatInfo> getSalatList() {
        ArrayList<SalatInfo> salatList = new ArrayList<>();
        JSONArray salats = new JSONArray();
        try {
            salats = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString("salat_info", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < SALAT_SLOTS; i++) {
            JSONObject salat = salats.optJSONObject(i);
            if (salat == null) {
                salat = new JSONObject();
            }
            salatList.add(new SalatInfo(salat.optString("salat_title"), salat.optString("salat_time"),
                    salat.optString("salat_start_time"), salat.optString("mhid_adhan_time"),
                    salat.optString("salat_text_string"), salat.optBoolean("is_text")));
        }
        return salatList;
    }
}
