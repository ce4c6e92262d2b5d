/*
 * Covers the main activity's own work. On launch it loads the locations, makes the first one
 * current, shows the intro tab, and registers a notification channel and a dynamic shortcut to the
 * QR code target. KEY_TARGET extras route to tabs at launch and on new intents, and the back
 * target returns to the root. Locations that arrive while the activity is paused wait until it
 * resumes, and recreation keeps one tab screen. Back at the root asks to exit, resuming without a
 * network raises an alert, and a touch outside a focused field drops its focus and the keyboard.
 */
package com.jaldatra.fitbutler.app.main;

import static com.jaldatra.fitbutler.app.main.MainActivity.KEY_TARGET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.approvalCode.ApprovalCodeFragment;
import com.jaldatra.fitbutler.app.intro.IntroFragment;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.app.memberCenter.MemberCenterFragment;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesFragment;
import com.jaldatra.fitbutler.common.UserSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchLoadsTheLocationsThenShowsTheIntroTabOnTheFirstOne() throws Exception {
        MainActivity activity = launch(new Intent());

        assertTrue(tabScreen() instanceof IntroFragment);
        // The first listed location becomes current; here it is Harbour.
        assertEquals("Harbour", UserSettings.getInstance().getCurrentLocation().getName());
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("notification_center"));
        Intent shortcut = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getIntent();
        // The first dynamic shortcut opens the QR code target.
        assertEquals(MainActivity.TARGET_QR_CODE, shortcut.getStringExtra(KEY_TARGET));
    }

    @Test
    public void aLaunchTargetOpensItsTabOnceAndNewIntentsRouteTheirs() throws Exception {
        MainActivity activity = launch(new Intent().putExtra(KEY_TARGET, MainActivity.TARGET_BOTTOM_NAV_ONLINE_PURCHASE));
        assertTrue(tabScreen() instanceof PackagesFragment);
        // Once routed, the launch target is replaced with an empty string, so it is acted on only
        // once.
        assertEquals("", activity.getIntent().getStringExtra(KEY_TARGET));

        for (String target : new String[]{MainActivity.TARGET_QR_CODE, MainActivity.TARGET_NOTIFICATION_CENTER,
                MainActivity.TARGET_BOTTOM_NAV_MY_INFO}) {
            // Every target here ends on the member centre tab, so going home first makes each wait
            // show a real move.
            activity.moveBottomNavTo(MainTabFragment.BottomNavItem.HOME);
            // Pause, newIntent and resume deliver the intent the way Android does to a running
            // activity.
            controller.pause().newIntent(new Intent().putExtra(KEY_TARGET, target)).resume();
            Start.waitFor(() -> tabScreen() instanceof MemberCenterFragment);
        }

        ActivitySupport.push(activity, ApprovalCodeFragment.newInstance());
        Start.waitFor(() -> topScreen() instanceof ApprovalCodeFragment);
        // The back target pops the pushed screen and returns to the main tabs.
        controller.pause().newIntent(new Intent().putExtra(KEY_TARGET, MainActivity.TARGET_BACK)).resume();
        Start.waitFor(() -> topScreen() instanceof MainTabFragment);
    }

    @Test
    public void locationsArrivingWhileCommitsAreUnsafeLaunchOnPostResume() throws Exception {
        // The 1.5 second header delay lets the activity be paused before the location list
        // arrives.
        answers.put("company/getLocationList", new MockResponse().setBody(LOCATIONS).setHeadersDelay(1500, TimeUnit.MILLISECONDS));
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause();

        // isTransactionPending marks locations that arrived but whose main tab could not yet be
        // added.
        Start.waitFor(() -> controller.get().isTransactionPending);
        assertNull(Start.mainTab(controller.get()));
        // Resuming runs onPostResume, which performs the pending launch.
        controller.resume();
        Start.waitFor(() -> Start.mainTab(controller.get()) != null);
    }

    @Test
    public void recreatingKeepsTheOneRestoredTabScreen() throws Exception {
        launch(new Intent());

        // Recreation restores the saved fragments, and the count shows the activity adds no second
        // main tab beside the restored one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MainTabFragment).count());
    }

    @Test
    public void backAtTheRootAsksToExitAndYesFinishes() throws Exception {
        MainActivity activity = launch(new Intent());

        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_exit), dialog.getTitleView().getText().toString());
        // Yes on the exit dialog finishes the activity.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumingWithoutANetworkShowsTheAlert() throws Exception {
        MainActivity activity = launch(new Intent());

        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The check happens on resume, so a pause and resume after removing the network brings up
        // the alert.
        controller.pause().resume();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_no_network_available_title), dialog.getTitleView().getText().toString());
    }

    @Test
    public void aTapOutsideTheFocusedFieldClearsItsFocusAndHidesTheKeyboard() throws Exception {
        MainActivity activity = launch(new Intent());
        ActivitySupport.push(activity, ApprovalCodeFragment.newInstance());
        Start.waitFor(() -> activity.findViewById(R.id.et_input) != null);
        EditText field = activity.findViewById(R.id.et_input);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        keyboard.showSoftInput(field, 0);

        // The down event at x 5, y 460 lands outside the input field.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 460, 0));
        assertFalse(field.hasFocus());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
