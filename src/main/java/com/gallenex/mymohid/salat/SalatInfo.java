/*
 * Holds one salat slot's strings and its text flag, fixed by the constructor and read through
 * getters. Only mute_btn_id can change later, through its setter.
 */
package com.gallenex.mymohid.salat;

/**
 * One salat's data. Strings that are absent are "".
 */
public class SalatInfo {
    private String salat_title;
    private String salat_time;
    private String salat_start_time;
    private String mhid_adhan_time;
    private String salat_text_string;
    private boolean isText;
    /**
     * Stays 0 until setMute_btn_id is called, because the constructor does not set it.
     */
    private int mute_btn_id;

    /**
     * Nothing is checked or trimmed. Values built by UpdateHelper come from optString and
     * optBoolean, so absent strings arrive as "" and an absent flag as false.
     */
    public SalatInfo(String salat_title, String salat_time, String salat_start_time, String mhid_adhan_time,
                     String salat_text_string, boolean isText) {
        this.salat_title = salat_title;
        this.salat_time = salat_time;
        this.salat_start_time = salat_start_time;
        this.mhid_adhan_time = mhid_adhan_time;
        this.salat_text_string = salat_text_string;
        this.isText = isText;
    }

    public String getSalat_title() {
        return salat_title;
    }

    public String getSalat_time() {
        return salat_time;
    }

    public String getSalat_start_time() {
        return salat_start_time;
    }

    public String getMhid_adhan_time() {
        return mhid_adhan_time;
    }

    public String getSalat_text_string() {
        return salat_text_string;
    }

    public boolean getIsText() {
        return isText;
    }

    public void setMute_btn_id(int mute_btn_id) {
        this.mute_btn_id = mute_btn_id;
    }
}
