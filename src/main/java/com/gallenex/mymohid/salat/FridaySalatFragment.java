/*
 * Fills up to three Friday slots, each with a khutbah row and a salat row, from the salat info
 * list that the hosting MainSalatActivity holds. onCreateView inflates the layout and reads the
 * list once. Each onResume hides all six rows, then reads list entries from index 5 in pairs
 * (khutbah first, then salat) and shows only the rows whose title is non-empty. Index i of every
 * id array belongs to the same Friday slot.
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

public class FridaySalatFragment extends Fragment {

    private View rootView;

    /**
     * These are parallel id arrays: slot i of each array refers to the same Friday. All of them
     * must be as long as fridayKhutbahRowArray, because that array's length bounds the loops.
     */
    private int fridayKhutbahRowArray[] = {R.id.friday1KhutbahRow, R.id.friday2KhutbahRow, R.id.friday3KhutbahRow};
    private int fridaySalatRowArray[] = {R.id.friday1Row, R.id.friday2Row, R.id.friday3Row};
    private int fridayKhutbahTitleArray[] = {R.id.friday1KhutbahTitle, R.id.friday2KhutbahTitle, R.id.friday3KhutbahTitle};
    private int fridayKhutbahTimeArray[] = {R.id.friday1KhutbahTime, R.id.friday2KhutbahTime, R.id.friday3KhutbahTime};
    private int fridaySalatTitleArray[] = {R.id.friday1Title, R.id.friday2Title, R.id.friday3Title};
    private int fridaySalatTimeArray[] = {R.id.friday1Time, R.id.friday2Time, R.id.friday3Time};

    private ArrayList<SalatInfo> m_salat_info_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.friday_salat_fragment, container, false);

        // get salat info list from activity variable
        m_salat_info_list = ((MainSalatActivity) getActivity()).getM_salat_info_list();

        return rootView;
    }

    private void initializeSalatViews() {
        // An empty list leaves every row as it was, because initializeRows only runs inside this
        // check.
        if (!m_salat_info_list.isEmpty()) {
            initializeRows();

            // Friday entries start at list index 5 and come in pairs. For i = 0, 1, 2 the khutbah
            // is read from 5, 7, 9 and the salat from 6, 8, 10, so a non-empty list needs at least
            // 11 entries.
            int m_start_index = 5;

            for (int i = 0; i < fridayKhutbahRowArray.length; i++) {
                String salat_title = m_salat_info_list.get(m_start_index + (i * 2)).getSalat_title();
                String salat_time = m_salat_info_list.get(m_start_index + (i * 2)).getSalat_time();
                String salat_title1 = m_salat_info_list.get(m_start_index + (i * 2) + 1).getSalat_title();
                String salat_time1 = m_salat_info_list.get(m_start_index + (i * 2) + 1).getSalat_time();
                // A row whose title is empty stays GONE from initializeRows, and its time text is
                // not written.
                if (!salat_title.equals("")) {
                    rootView.findViewById(fridayKhutbahRowArray[i]).setVisibility(View.VISIBLE);
                    TextView salat_title_view = rootView.findViewById(fridayKhutbahTitleArray[i]);
                    salat_title_view.setText(salat_title);
                    TextView salat_time_view = rootView.findViewById(fridayKhutbahTimeArray[i]);
                    salat_time_view.setText(salat_time);
                }
                if (!salat_title1.equals("")) {
                    rootView.findViewById(fridaySalatRowArray[i]).setVisibility(View.VISIBLE);
                    TextView salat_title_view1 = rootView.findViewById(fridaySalatTitleArray[i]);
                    salat_title_view1.setText(salat_title1);
                    TextView salat_time_view1 = rootView.findViewById(fridaySalatTimeArray[i]);
                    salat_time_view1.setText(salat_time1);
                }
            }
        }
    }

    private void initializeRows() {

        // Hides both rows of every slot first, so a slot whose title is now empty does not keep
        // showing text from an earlier resume.
        for (int i = 0; i < fridayKhutbahRowArray.length; i++) {
            rootView.findViewById(fridayKhutbahRowArray[i]).setVisibility(View.GONE);
            rootView.findViewById(fridaySalatRowArray[i]).setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume against the list read in onCreateView, so the shown rows follow
        // that list's current contents.
        initializeSalatViews();

    }
}
