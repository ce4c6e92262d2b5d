/*
 * Checks for a newer release of the app and, when one exists, shows an update dialog. start builds
 * an AppUpdaterUtils, and the check result arrives later in its listener. isForceUpdate compares
 * the major and minor parts of the installed and latest versions to choose between two dialogs:
 * one with only an update button, and one that can also be dismissed. Showing the dismissible
 * dialog sets doNotBother, after which start calls on the same instance return at once.
 */
package com.jaldatra.fitbutler.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.jaldatra.fitbutler.Helper.AppInfo;
import com.jaldatra.fitbutler.R;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.DisableClickListener;
import com.github.javiersantos.appupdater.UpdateClickListener;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

public class MyAppUpdater {
    /**
     * Used for resources, for the app name and version, and as the dialog's window. onSuccess
     * checks it specially when it is an Activity.
     */
    public Context mContext;
    /**
     * Set only after the dismissible dialog is shown. A forced dialog leaves it false, so the
     * forced prompt can appear again on the next start.
     */
    public boolean doNotBother = false;

    public MyAppUpdater(Context ctx) {
        mContext = ctx;
    }

    /**
     * Fills the two placeholders of the description string with the latest version and then the
     * app name.
     */
    private String getDescriptionUpdate(Context context, Update update) {
        return String.format(context.getResources().getString(R.string.appupdater_update_available_description_dialog),
                update.getLatestVersion(), AppInfo.getAppName(mContext));
    }

    /**
     * Returns true when the installed major number is lower, or, when it is not, when the
     * installed minor number is lower. Example: installed 1.4 with latest 1.5 has equal majors and
     * 4 < 5, so the result is true; installed 1.5 with latest 1.5 gives false. Parts after the
     * second are ignored, so 2.3.1 compares as 2 and 3.
     */
    private Boolean isForceUpdate(Update update) {

        String appVersionStr = AppInfo.getVersionName(mContext);
        String updateVersionStr = update.getLatestVersion();

        // A version name without a dot makes separated[1] throw ArrayIndexOutOfBoundsException,
        // and a non-numeric part makes Integer.valueOf throw NumberFormatException. The same holds
        // for the latest version below.
        String[] separated = appVersionStr.split("\\.");
        Integer appVersionMajor = Integer.valueOf(separated[0]);
        Integer appVersionMinor = Integer.valueOf(separated[1]);

        separated = updateVersionStr.split("\\.");
        Integer updateVersionMajor = Integer.valueOf(separated[0]);
        Integer updateVersionMinor = Integer.valueOf(separated[1]);

        Boolean isForceUpdate = Boolean.FALSE;
        if (appVersionMajor < updateVersionMajor) {
            isForceUpdate = Boolean.TRUE;
        } else {
            if (appVersionMinor < updateVersionMinor) {
                isForceUpdate = Boolean.TRUE;
            }
        }

        return isForceUpdate;
    }

    /**
     * Does nothing once doNotBother is set. Otherwise it starts the check; the outcome comes back
     * through onSuccess or onFailed.
     */
    public void start() {
        if (doNotBother) {
            return;
        }

        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(mContext)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        // Skips the dialog when the Activity is already finishing, since a dialog
                        // cannot be shown in a window that is closing.
                        if (mContext instanceof Activity) {
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }
                        }

                        Log.d("Is update available?", Boolean.toString(isUpdateAvailable));
                        if (!isUpdateAvailable) {
                            return;
                        }
                        AlertDialog dialog;
                        UpdateClickListener updateClickListener = new UpdateClickListener(mContext, UpdateFrom.GOOGLE_PLAY, update.getUrlToDownload());
                        DisableClickListener disableClickListener = new DisableClickListener(mContext);
                        String title = mContext.getResources().getString(R.string.appupdater_update_available);
                        String description = getDescriptionUpdate(mContext, update);
                        String buttonUpdate = mContext.getResources().getString(R.string.appupdater_btn_update);
                        String buttonDismiss = mContext.getResources().getString(R.string.appupdater_btn_dismiss);

                        // Forced case: there is only the update button and the dialog cannot be
                        // cancelled, so that button is the only way out.
                        if (isForceUpdate(update)) {
                            dialog = new AlertDialog.Builder(mContext)
                                    .setTitle(title)
                                    .setMessage(description)
                                    .setPositiveButton(buttonUpdate, updateClickListener)
                                    .setCancelable(false)
                                    .create();
                        } else {
                            // Optional case: adds a dismiss button with no listener, which simply
                            // closes the dialog.
                            dialog = new AlertDialog.Builder(mContext)
                                    .setTitle(title)
                                    .setMessage(description)
                                    .setPositiveButton(buttonUpdate, updateClickListener)
                                    .setNegativeButton(buttonDismiss, null)
                                    .setCancelable(false)
                                    .create();
                            doNotBother = true;
                        }
                        // Blocks closing by an outside tap, so either dialog closes only through
                        // its buttons.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        // Failures are only logged. No dialog is shown and doNotBother stays
                        // unchanged.
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                });
        appUpdaterUtils.start();
    }
}
