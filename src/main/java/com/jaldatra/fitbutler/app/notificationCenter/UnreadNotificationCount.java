package com.jaldatra.fitbutler.app.notificationCenter;

/**
 * How many notifications the member has not read.
 */
public class UnreadNotificationCount {
    public int count;
}
