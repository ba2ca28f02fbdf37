/*
 * Fills the expanded section of a program card from a PRInfo record: days offered, a fee summary
 * and additional info, with headings in a supplied typeface. setupInnerViewElements reads
 * progDetails and headingsFont, so both must be assigned before the card inflates its expand
 * layout. It also wires a register button that opens PRAttendeeActivity with the program's
 * identifiers, times and fee terms. A share button sends a plain-text summary through the system
 * chooser.
 */
package com.gallenex.mymohid.PR;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;

import it.gmariotti.cardslib.library.internal.CardExpand;

public class CustomExpandCard extends CardExpand {
    /**
     * Kept to read the masjid_name string and to start the share chooser.
     */
    Context cntxt;
    public PRInfo progDetails;
    public Typeface headingsFont;

    public CustomExpandCard(Context context) {
        super(context, R.layout.programs_inner_expand);
        cntxt = context;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view == null) return;

        ImageButton shareDetails = view.findViewById(R.id.shareProgDetails);
        final String masjidName = cntxt.getResources().getString(R.string.masjid_name);
        String currinuse = UpdateHelper.currInuse;
        Button prRegBtn = view.findViewById(R.id.prRegBtn);
        TextView daysOfferedView = view.findViewById(R.id.daysOfferedTextView);
        TextView feeDetailsView = view.findViewById(R.id.feeDetailsText);
        ((TextView) view.findViewById(R.id.daysOfferedTitleText)).setTypeface(headingsFont);
        final String daysOffered = progDetails.pr_days;
        daysOfferedView.setText(daysOffered);
        ((TextView) view.findViewById(R.id.daysOfferedTitleText)).setTypeface(headingsFont);
        // Example with a $ prefix, pr_fee 50, is_rec "Y", rec_amount 20 and rec_months 6: "$50
        // (One Time)\nOR\n$20/month for 6 months". The check ignores case, and any other is_rec
        // value leaves only the one-time line.
        String feeDetails = currinuse+ progDetails.pr_fee+ " (One Time)";
        if(progDetails.is_rec.equalsIgnoreCase("Y")){
            feeDetails += "\nOR" +"\n" +currinuse + progDetails.rec_amount +"/month" + " for "+ progDetails.rec_months + " months";
        }
        feeDetailsView.setText(feeDetails);
        ((TextView) view.findViewById(R.id.detailsHeadingText)).setTypeface(headingsFont);
        ((TextView) view.findViewById(R.id.detailsTextView)).setText(progDetails.pr_adl_info);

        View.OnClickListener prRegBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Times are passed with dashes turned into colons, so "09-30" becomes "09:30"; the
                // fee fields and the rec_allowed flag go through unchanged.
                Intent i = new Intent(getContext(), PRAttendeeActivity.class);
                i.putExtra("prog_title", progDetails.prog_title);
                i.putExtra("prog_id", progDetails.prog_id);
                i.putExtra("start_time", progDetails.start_time.replace("-", ":"));
                i.putExtra("end_time", progDetails.end_time.replace("-",":"));
                i.putExtra("prog_fee_one_time", progDetails.pr_fee);
                i.putExtra("prog_fee_monthly", progDetails.rec_amount);
                i.putExtra("num_months", progDetails.rec_months);
                i.putExtra("rec_allowed", progDetails.is_rec);
                getContext().startActivity(i);
            }
        };

       // Built once at setup from the fee text above, so the shared summary repeats what the card
       // shows; the times here keep their original form.
       final String sharingDetails = masjidName+":\n" + progDetails.prog_title + ":Timing [" + progDetails.start_time + " to " +progDetails.end_time+ "]\nDays [" + daysOffered + "]\nFee [" +feeDetails+"]";
        shareDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, masjidName+":" + progDetails.prog_title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharingDetails);
                cntxt.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        prRegBtn.setOnClickListener(prRegBtnListener);

    }

}
