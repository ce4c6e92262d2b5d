package com.jaldatra.fitbutler.app.onlinePackage;

/**
 * A package that the club sells online.
 */
public class SystemPackage {
    public String id;
    public String name;
    public int price;

    public String getName() {
        return name;
    }
}
