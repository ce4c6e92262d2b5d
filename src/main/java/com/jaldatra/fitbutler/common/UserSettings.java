/*
 * Keeps the current location as Gson JSON in the "user_settings" preferences file. Every
 * getCurrentLocation call parses the stored JSON again, so each call returns a new object and
 * nothing is cached in memory. The single instance is made on first use.
 */
package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.app.location.LocationModel;

/**
 * The member's choices kept in the app's preferences: the current location (site).
 */
public class UserSettings {
    private static final String KEY_CURRENT_LOCATION = "current_location";
    private static UserSettings sInstance;

    public static UserSettings getInstance() {
        if (sInstance == null) {
            sInstance = new UserSettings();
        }
        return sInstance;
    }

    /** Null until a location is chosen. */
    public LocationModel getCurrentLocation() {
        String json = preferences().getString(KEY_CURRENT_LOCATION, null);
        // A missing key means no location has been chosen yet, and null is returned without
        // parsing.
        return json == null ? null : new Gson().fromJson(json, LocationModel.class);
    }

    public void setCurrentLocation(LocationModel location) {
        preferences().edit().putString(KEY_CURRENT_LOCATION, new Gson().toJson(location)).apply();
    }

    public void clear() {
        // clear empties the whole "user_settings" file, not only the location key.
        preferences().edit().clear().apply();
    }

    private SharedPreferences preferences() {
        return GApp.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }
}
