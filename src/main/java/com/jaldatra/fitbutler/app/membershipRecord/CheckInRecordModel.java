package com.jaldatra.fitbutler.app.membershipRecord;

/**
 * One check-in at a club location ("yyyy-MM-dd HH:mm:ss").
 */
public class CheckInRecordModel {
    public String checkInTime;
    public String locationName;
}
