/*
 * Inflates the Ticket page and writes one line for each entry of the host MainFRActivity's
 * ticket_Details array into a single text view. Each line is the name, two spaces, the shared
 * currency sign and the price.
 */
package com.gallenex.mymohid.FR;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallenex.mymohid.R;
import com.gallenex.mymohid.UpdateHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Ticket page: one line for each ticket, its name and its price.
 */
public class FRTicketFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_ticket_fragment, container, false);
        JSONArray ticket_Details = ((MainFRActivity) getActivity()).ticket_Details;
        StringBuilder ticketLines = new StringBuilder();
        // With the two tickets Adult 10.00 and Child 5.50 and the sign "$", the loop builds "Adult
        // $10.00\nChild  $5.50\n", and the final trim drops the last newline. An empty array
        // leaves the view empty.
        for (int i = 0; i < ticket_Details.length(); i++) {
            JSONObject ticket = ticket_Details.optJSONObject(i);
            ticketLines.append(ticket.optString("name")).append("  ").append(UpdateHelper.currInuse)
                    .append(ticket.optString("price")).append("\n");
        }
        ((TextView) rootView.findViewById(R.id.frTicketsText)).setText(ticketLines.toString().trim());
        return rootView;
    }
}
