package com.jaldatra.fitbutler.app.location;

import java.util.List;

/**
 * Posted on EventBus each time the locations are loaded.
 */
public class LocationEvent {
    public final List<LocationModel> locations;

    public LocationEvent(List<LocationModel> locations) {
        this.locations = locations;
    }
}
