package com.jaldatra.fitbutler.common;

import java.util.Date;

/**
 * The app's notion of now.
 */
public class TimeManager {

    public static Date getDateNow() {
        return new Date();
    }
}
