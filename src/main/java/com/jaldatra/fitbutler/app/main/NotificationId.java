/*
 * Holds the channel id MainActivity uses when it creates its notification channel.
 */
package com.jaldatra.fitbutler.app.main;

public class NotificationId {
    public static final String NOTIFY_CENTER = "notification_center";
}
