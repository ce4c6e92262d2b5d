package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppUpdater's DisableClickListener: closes the update dialog.
 */
public class DisableClickListener implements DialogInterface.OnClickListener {
    public DisableClickListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; AppUpdater's own listener also turns off later update dialogs.
        dialog.dismiss();
    }
}
