package com.jaldatra.fitbutler.ViewModel;

/**
 * The server's clock, as "yyyy-MM-dd HH:mm:ss".
 */
public class ServerTime {
    public String time;
}
