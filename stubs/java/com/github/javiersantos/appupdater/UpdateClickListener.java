package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.net.URL;

/**
 * Stand-in for AppUpdater's UpdateClickListener: opens the update's store page.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final URL url;

    /**
     * updateFrom is ignored here; AppUpdater uses it to choose how the update opens.
     */
    public UpdateClickListener(Context context, UpdateFrom updateFrom, URL url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
    }
}
