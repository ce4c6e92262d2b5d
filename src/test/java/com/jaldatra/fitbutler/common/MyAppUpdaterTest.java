/*
 * Checks when the update dialog appears. Before each test the store URL property is pointed at the
 * mock server's store path, and after each test it is cleared. A newer major or minor version
 * forces the update by hiding the dialog's negative button. A newer patch shows a dismissable
 * dialog and sets doNotBother, so the same updater shows nothing the next time. An equal version,
 * or no store URL at all, shows no dialog.
 */
package com.jaldatra.fitbutler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The store answers the latest version; the installed one is 2.9.1. */
public class MyAppUpdaterTest extends AppTestBase {

    @Before
    public void pointAtTheStore() {
        // Set before launch, since launching starts an update check of its own.
        System.setProperty(AppUpdaterUtils.STORE_URL_PROPERTY, server.url("/store").toString());
    }

    @After
    public void forgetTheStore() {
        System.clearProperty(AppUpdaterUtils.STORE_URL_PROPERTY);
    }

    private void storeHas(String version) {
        answer("/store", "{\"latestVersion\":\"" + version + "\",\"url\":\"https://store.example/app\"}");
    }

    private static AlertDialog updateDialog() throws InterruptedException {
        // The answer arrives asynchronously, so the dialog is awaited.
        Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Lets an answer that would come arrive. */
    private static void settle() throws InterruptedException {
        // No dialog is expected here, so nothing can be awaited; a fixed pause lets any answer
        // arrive, and idling then runs queued main thread work.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerMajorOrMinorVersionAtLaunchForcesTheUpdate() throws Exception {
        storeHas("2.10.0");
        MainActivity activity = launch(new Intent());

        AlertDialog dialog = updateDialog();
        assertEquals("Version 2.10.0 of Fit Butler is available.", shadowOf(dialog).getMessage().toString());
        // 2.10.0 beats 2.9.1 as a newer minor version, 10 above 9 by number, and the hidden
        // negative button forces the update.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Reset so the next wait sees only this updater's dialog.
        ShadowAlertDialog.reset();
        storeHas("3.0.0");
        MyAppUpdater updater = new MyAppUpdater(activity);
        updater.start();
        assertEquals(View.GONE, updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(updater.doNotBother);
    }

    @Test
    public void aNewerPatchOffersADismissableUpdateOncePerUpdater() throws Exception {
        storeHas("2.9.2");
        MyAppUpdater updater = new MyAppUpdater(launch(new Intent()));
        updateDialog();
        ShadowAlertDialog.reset();

        updater.start();
        assertEquals(View.VISIBLE, updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // A patch offer sets doNotBother, so the same updater shows nothing on its next start.
        assertTrue(updater.doNotBother);
        ShadowAlertDialog.reset();
        updater.start();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noNewerVersionOrAFailedCheckShowsNothing() throws Exception {
        storeHas("2.9.1");
        MainActivity activity = launch(new Intent());
        params("/store");
        // With the property cleared, the new updater's check fails and shows nothing.
        System.clearProperty(AppUpdaterUtils.STORE_URL_PROPERTY);
        new MyAppUpdater(activity).start();

        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
