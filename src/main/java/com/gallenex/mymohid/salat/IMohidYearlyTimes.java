package com.gallenex.mymohid.salat;

/**
 * Gives a day's salat times from the yearly data.
 */
public interface IMohidYearlyTimes {

    // month Jan = 0 and Dec = 11, dayOfMonth 1 to 31. Returns "" when there is no entry.
    String getSalatTimeForYearlyData(int month, int dayOfMonth);
}
