/*
 * Builds the common request parameters and the User-Agent string that the app's API calls send. A
 * single lazily created instance holds the device name, which a DeviceName request fills in
 * asynchronously. Each call to getParameters starts from a fresh base map and then adds the user
 * token when one exists. Either init or getInstance has to run before getParameters, because
 * getParameters reads sInstance directly.
 */
package com.jaldatra.fitbutler.network;

import android.os.Build;

import com.jaldatra.fitbutler.BuildConfig;
import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.DeviceManager;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaredrummler.android.device.DeviceName;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class APIParameter {
    public static final String CLASS_TYPE_PRIVATE = "private";
    public static final String CLASS_TYPE_TRAIN = "train";
    public static final String CLASS_TYPE_CLASSES = "classes";

    public static final String BOOKING_STATUS_RESERVED = "reserved";
    public static final String BOOKING_STATUS_CANCEL = "cancel";
    public static final String BOOKING_STATUS_WAITING = "waiting";

    public static final String CMS_TYPE_NEWS = "news";
    public static final String CMS_TYPE_RESTAURANT = "restaurant";

    public static final String MEMBERSHIP_EQUIPMENT = "equipment";


    /**
     * Set only by getInstance; it stays null until the first call to init or getInstance.
     */
    public static APIParameter sInstance;

    /**
     * Stays empty until the DeviceName callback in the constructor runs, so requests made before
     * then send an empty device_name.
     */
    public String mDeviceName = "";

    public static void init() {
        getInstance();
    }

    public static HttpParams getHttpParams() {
        HttpParams httpParams = new HttpParams();
        // The whole parameter map is copied into OkGo's HttpParams for callers that want that type
        // and not a Map.
        httpParams.put(getParameters());
        return httpParams;
    }

    public static Map<String, String> getParameters() {
        // This throws NullPointerException if init or getInstance has not run yet, because
        // sInstance is dereferenced without a check.
        Map<String, String> parameters = sInstance.getBaseParameters();

        String userToken = LoginManager.getUserToken();
        if (!userToken.isEmpty()) {
            parameters.put("user_token", userToken);
        }

        // isDebugOrBeta returns false here, so test_code is not added to the parameters.
        if (APIParameter.isDebugOrBeta()) {
            parameters.put("test_code", "8378");
        }

        return parameters;
    }

    public static String getUserAgent() {
        String prefix = "gymclub";
        String appVersion = BuildConfig.VERSION_NAME;
        String appId = "com.example.gymclub";
        int buildCode = BuildConfig.VERSION_CODE;
        String systemName = "Android";
        String systemVersion = String.valueOf(Build.VERSION.SDK_INT);

        // With version name 2.0 and code 20 on SDK 33, this gives
        // "gymclub/2.0(com.example.gymclub; build:20; Android:33)".
        return prefix + "/" + appVersion + "(" + appId + "; build:" + buildCode + "; " + systemName + ":" + systemVersion + ")";
    }

    public static boolean isDebugOrBeta() {
        return false;
    }

    /**
     * Lazy creation with no synchronization; the first caller's thread runs the constructor and
     * starts the device-name request.
     */
    public static APIParameter getInstance() {
        if (sInstance == null) {
            sInstance = new APIParameter();
        }

        return sInstance;
    }

    public String getAPILang() {
        // The lang value comes from a string resource, so it follows the app's resource locale.
        return GApp.getAppContext().getString(R.string.api_lang);
    }

    public APIParameter() {
        // The lookup is asynchronous; the lambda writes mDeviceName later and ignores the error
        // argument.
        DeviceName
                .with(GApp.getAppContext())
                .request((info, error) -> mDeviceName = info.getName());
    }

    /**
     * A new HashMap is built on each call, so getParameters can add keys without affecting other
     * requests.
     */
    public Map<String, String> getBaseParameters() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("platform", "android");
        parameters.put("device_uuid", DeviceManager.getInstance().getUUID());
        parameters.put("device_mac", DeviceManager.getInstance().getMacAddress());
        parameters.put("device_name", mDeviceName);
        parameters.put("system_name", "android");
        parameters.put("system_version", Build.VERSION.RELEASE);
        parameters.put("lang", this.getAPILang());

        parameters.put("app_id", "com.example.gymclub");
        parameters.put("app_version", BuildConfig.VERSION_NAME);
        parameters.put("build_number", String.valueOf(BuildConfig.VERSION_CODE));

        return parameters;
    }

}
