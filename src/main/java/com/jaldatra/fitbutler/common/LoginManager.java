package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatra.fitbutler.GApp;

/**
 * The member's login as the app keeps it: the user token in the app's preferences. Logging in
 * itself happens outside this app's code.
 */
public class LoginManager {
    public static final String PREFERENCES = "login";
    public static final String KEY_USER_TOKEN = "user_token";

    public static boolean isLogin() {
        return !getUserToken().isEmpty();
    }

    /** "" when nobody is logged in. */
    public static String getUserToken() {
        return preferences(GApp.getAppContext()).getString(KEY_USER_TOKEN, "");
    }

    public static void logout(Context context) {
        preferences(context).edit().remove(KEY_USER_TOKEN).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
