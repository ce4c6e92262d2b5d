/*
 * Reads the label and the version name of the running app's own package from the package manager.
 */
package com.jaldatra.fitbutler.Helper;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's label and version name.
 */
public class AppInfo {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers need no handler for it.
            throw new IllegalStateException(e);
        }
    }
}
