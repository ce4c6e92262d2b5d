package com.jaldatra.fitbutler.app.membershipRecord;

/**
 * When the member checked in at a club location ("yyyy-MM-dd HH:mm:ss").
 */
public class CheckInRecordModel {
    public String checkInTime;
}
