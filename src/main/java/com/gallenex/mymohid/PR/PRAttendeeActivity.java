/*
 * Shows one program's registration details, taken only from the string extras of the starting
 * intent. It shows the title, a "start to end" timing line and the one-time fee with the currency
 * sign. The monthly fee line appears only when recurring payment is allowed.
 */
package com.gallenex.mymohid.PR;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;

/**
 * Opened by a program card's Register button: the program's title, timing and fees from the
 * intent's extras.
 */
public class PRAttendeeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pr_attendee_layout);
        Intent i = getIntent();
        String currinuse = UpdateHelper.currInuse;
        ((TextView) findViewById(R.id.prAttendeeTitle)).setText(i.getStringExtra("prog_title"));
        ((TextView) findViewById(R.id.prAttendeeTiming)).setText(i.getStringExtra("start_time") + " to " + i.getStringExtra("end_time"));
        ((TextView) findViewById(R.id.prAttendeeFee)).setText(currinuse + i.getStringExtra("prog_fee_one_time") + " (One Time)");
        TextView monthlyFeeView = findViewById(R.id.prAttendeeMonthlyFee);
        // As on the card, "y" also allows the monthly option.
        if ("Y".equalsIgnoreCase(i.getStringExtra("rec_allowed"))) {
            monthlyFeeView.setText(currinuse + i.getStringExtra("prog_fee_monthly") + "/month for " + i.getStringExtra("num_months") + " months");
        } else {
            monthlyFeeView.setVisibility(View.GONE);
        }
    }
}
