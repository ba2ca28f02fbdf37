/*
 * Builds a new page fragment for each position the pager asks for. Position 1 gives the Ticket
 * page and every other position gives the Donate page. The page count is whatever tab count the
 * caller passes in.
 */
package com.gallenex.mymohid.FR;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The fundraiser's pages, in the order of MainFRActivity's tabs: 0 is Donate, 1 is Ticket.
 */
public class FRFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int numOfTabs;

    public FRFragmentPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // With a count of 1 the pager only asks for position 0, so a donate-only fundraiser never
        // creates the Ticket page.
        if (position == 1) {
            return new FRTicketFragment();
        }
        return new FRDonateFragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
