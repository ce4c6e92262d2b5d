package com.jaldatra.fitbutler.app.onlinePackage;

/**
 * A stored-value package: money put on the member's wallet.
 */
public class AddValuePackage {
    public String id;
    public String name;
    public int price;

    public String getName() {
        return name;
    }
}
