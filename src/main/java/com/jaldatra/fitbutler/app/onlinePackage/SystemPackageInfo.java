package com.jaldatra.fitbutler.app.onlinePackage;

/**
 * A package's details for its checkout: the range its start date may take ("yyyy-MM-dd"; null
 * for no bound).
 */
public class SystemPackageInfo extends SystemPackage {
    public String minStartDate;
    public String maxStartDate;
}
