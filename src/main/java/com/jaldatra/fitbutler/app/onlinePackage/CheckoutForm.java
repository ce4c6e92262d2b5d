/*
 * Holds the three values the package screen collects and turns them into request parameters. They
 * are added on top of the shared API parameters, together with the id of the location that is
 * current when toHttpParams runs.
 */
package com.jaldatra.fitbutler.app.onlinePackage;

import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;
import com.lzy.okgo.model.HttpParams;

/**
 * What a package checkout sends: the package, where it is bought, its start date and a note.
 */
public class CheckoutForm {
    public String packageId;
    public String startDate;
    public String note;

    public CheckoutForm(String packageId, String startDate, String note) {
        this.packageId = packageId;
        this.startDate = startDate;
        this.note = note;
    }

    public HttpParams toHttpParams() {
        // The location is read when the parameters are built, not when the form is made. If the
        // site changes in between, the newer one is sent.
        LocationModel location = UserSettings.getInstance().getCurrentLocation();
        HttpParams params = APIParameter.getHttpParams();
        params.put("package_id", packageId);
        // With no location chosen, getCurrentLocation returns null, and an empty
        // purchase_location_id is sent instead of failing.
        params.put("purchase_location_id", location == null ? "" : location.getUUID());
        params.put("start_date", startDate);
        params.put("note", note);
        return params;
    }
}
