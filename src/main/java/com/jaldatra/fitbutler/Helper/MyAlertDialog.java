/*
 * Builds and shows an AlertDialog in one call. The overload taking a resource id turns that id
 * into text and hands off to the overload taking a string title.
 */
package com.jaldatra.fitbutler.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with one button.
 */
public class MyAlertDialog {

    /** A title resource of 0 shows no title. */
    public static void show(Context context, int titleResId, String message, int buttonResId,
                            DialogInterface.OnClickListener listener) {
        // A null title leaves the dialog without a title row.
        show(context, titleResId == 0 ? null : context.getString(titleResId), message, buttonResId, listener);
    }

    public static void show(Context context, String title, String message, int buttonResId,
                            DialogInterface.OnClickListener listener) {
        // Clicking the one button runs listener, which may be null, and then closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonResId, listener)
                .show();
    }
}
