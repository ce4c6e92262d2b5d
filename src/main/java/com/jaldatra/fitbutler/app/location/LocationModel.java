package com.jaldatra.fitbutler.app.location;

/**
 * A club location (site): the API knows it by a numeric id and by a uuid.
 */
public class LocationModel {
    public int id;
    public String uuid;
    public String name;

    public int getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
