package com.jaldatra.fitbutler.ViewModel;

/**
 * The envelope of every API answer: errorCode 0 is success, 490 an ended session; message says
 * why otherwise.
 */
public class APIBaseResult {
    public int errorCode;
    public String message;
}
