package com.jaldatra.fitbutler.Helper;

import com.jaldatra.fitbutler.common.TimeManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar arithmetic on dates in the device's time zone.
 */
public class DateHelper {

    /** The start of today. */
    public static Date getToday() {
        return getDateFrom(TimeManager.getDateNow(), Calendar.DATE, 0, 1);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Moves date by amount of the Calendar field, then to the start (boundary 1) or the end
     * (boundary 2) of that day; any other boundary keeps the time of day.
     */
    public static Date getDateFrom(Date date, int field, int amount, int boundary) {
        Calendar calendar = getCalendar(date);
        calendar.add(field, amount);
        if (boundary == 1 || boundary == 2) {
            boolean end = boundary == 2;
            calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
            calendar.set(Calendar.MINUTE, end ? 59 : 0);
            calendar.set(Calendar.SECOND, end ? 59 : 0);
            calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        }
        return calendar.getTime();
    }
}
