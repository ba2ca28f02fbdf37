/*
 * Shows up to three extra salats, taken from entries 11 to 13 of the list that MainSalatActivity
 * holds. Each onResume reloads the list, hides all three rows, then shows and fills only the rows
 * whose title is non-empty.
 */
package com.gallenex.mymohid.salat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallenex.mymohid.R;

import java.util.ArrayList;

public class OtherSalatFragment extends Fragment {

    private View rootView;

    /**
     * These are parallel id arrays: index i of each refers to the same row, and the length of
     * otherSalatRowArray bounds the loops.
     */
    private int otherSalatRowArray[] = {R.id.s1Row, R.id.s2Row, R.id.s3Row};
    private int otherSalatTitleArray[] = {R.id.special1Title, R.id.special2Title, R.id.special3Title};
    private int otherSalatTimesArray[] = {R.id.special1Time, R.id.special2Time, R.id.special3Time};

    private ArrayList<SalatInfo> m_salat_info_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.other_salat_fragment, container, false);

        return rootView;
    }

    private void initializeSalatViews() {

        // Rows are hidden before the empty check, so an empty list leaves all three hidden.
        initializeRows();

        if (!m_salat_info_list.isEmpty()) {
            for (int i = 0; i < otherSalatRowArray.length; i++) {
                // Row i reads entry 11 + i at a fixed offset, so i = 2 needs a list of at least 14
                // entries.
                String salat_title = m_salat_info_list.get(11 + i).getSalat_title();
                String salat_time = m_salat_info_list.get(11 + i).getSalat_time();
                if (!salat_title.equals("")) {
                    rootView.findViewById(otherSalatRowArray[i]).setVisibility(View.VISIBLE);
                    TextView salat_title_view = rootView.findViewById(otherSalatTitleArray[i]);
                    salat_title_view.setText(salat_title);
                    TextView salat_time_view = rootView.findViewById(otherSalatTimesArray[i]);
                    salat_time_view.setText(salat_time);
                }
            }
        }
    }

    private void initializeRows() {

        for (int i = 0; i < otherSalatRowArray.length; i++) {
            rootView.findViewById(otherSalatRowArray[i]).setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // get salat info list from activity variable
        m_salat_info_list = ((MainSalatActivity) getActivity()).getM_salat_info_list();

        // The list is fetched on every resume, so the rows show whatever list the activity returns
        // at that moment.
        initializeSalatViews();

    }
}
