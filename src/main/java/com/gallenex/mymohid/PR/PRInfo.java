/*
 * Holds one program's fields as strings, each copied from the JSON key of the same name.
 */
package com.gallenex.mymohid.PR;

import org.json.JSONObject;

/**
 * One program, from an object of the "pr_details" array whose keys are these field names.
 */
public class PRInfo {
    public String prog_id, prog_title, start_time, end_time, pr_days, pr_fee, is_rec, rec_amount, rec_months, pr_adl_info;

    /**
     * optString gives "" for a missing key, so no field is null. A number is stored in its string
     * form, so 50 becomes "50".
     */
    public PRInfo(JSONObject program) {
        prog_id = program.optString("prog_id");
        prog_title = program.optString("prog_title");
        start_time = program.optString("start_time");
        end_time = program.optString("end_time");
        pr_days = program.optString("pr_days");
        pr_fee = program.optString("pr_fee");
        is_rec = program.optString("is_rec");
        rec_amount = program.optString("rec_amount");
        rec_months = program.optString("rec_months");
        pr_adl_info = program.optString("pr_adl_info");
    }
}
