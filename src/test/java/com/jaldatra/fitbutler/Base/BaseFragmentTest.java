/*
 * Checks shared BaseFragment behaviour through the member-centre tab. It covers the progress HUD,
 * message dialogs titled by their type code, logout clearing both the login and the location, the
 * toolbar's site button, and back navigation. Each test logs in and launches with the MY_INFO
 * target, so the first tab screen is the BaseFragment under test. That launch also stubs the
 * location list that the site button shows.
 */
package com.jaldatra.fitbutler.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.freetrial.FreeTrialFragment;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.app.memberCount.MemberCountFragment;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BaseFragmentTest extends AppTestBase {

    /**
     * Logs in before launching so MainActivity starts as a member; the cast fails if the MY_INFO
     * tab screen is not a BaseFragment.
     */
    private BaseFragment memberCentre() throws Exception {
        Start.login("token-1");
        launch(new Intent().putExtra(MainActivity.KEY_TARGET, MainActivity.TARGET_BOTTOM_NAV_MY_INFO));
        return (BaseFragment) tabScreen();
    }

    /**
     * Reads the latest dialog without resetting it, unlike dialogMessage, so a following
     * dialogMessage call reads the same dialog.
     */
    private static String dialogTitle(Runnable show) {
        show.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void theProgressHudMessagesAndLogout() throws Exception {
        BaseFragment screen = memberCentre();
        screen.showProgressView();
        assertTrue(screen.mHUD.isShowing());
        screen.hideProgressView();
        // Idling lets any dismissal posted to the main looper run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.mHUD.isShowing());

        // Type code 2 is expected to carry the Error title; the next assertion reads this same
        // dialog's message and resets it.
        assertEquals("Error", dialogTitle(() -> screen.showMessage(R.string.alert_404_or_5xx, 2)));
        assertEquals(screen.getString(R.string.alert_404_or_5xx), dialogMessage());
        // With a message string, code 0 is titled Success and code 1 has an empty title.
        assertEquals("Success", dialogTitle(() -> screen.showMessage("Saved", 0)));
        assertEquals("", dialogTitle(() -> screen.showMessage("Saved", 1)));
        // When a title resource is given, it is expected as the title whatever the type code.
        assertEquals(screen.getString(R.string.title_exit),
                dialogTitle(() -> screen.showMessage(R.string.title_exit, R.string.alert_404_or_5xx, 1)));

        // Logout is expected to clear both the login and the chosen location.
        screen.logout();
        assertFalse(LoginManager.isLogin());
        assertNull(UserSettings.getInstance().getCurrentLocation());
    }

    @Test
    public void theCurrentSiteButtonShowsTheLocationUnderlinedWithItsIcon() throws Exception {
        BaseFragment screen = memberCentre();
        assertEquals(View.VISIBLE, screen.mNavRightButton.getVisibility());
        // Harbour is the first entry of the LOCATIONS answer that launch stubs.
        assertEquals("Harbour", screen.mNavRightButton.getText().toString());
        Spanned name = (Spanned) screen.mNavRightButton.getText();
        assertEquals(1, name.getSpans(0, name.length(), UnderlineSpan.class).length);
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the icon is expected.
        assertNotNull(screen.mNavRightButton.getCompoundDrawables()[2]);
    }

    @Test
    public void theToolbarsBackButtonPopsOneScreenPerPress() throws Exception {
        memberCentre();
        MainActivity activity = controller.get();
        // Two screens are pushed above the tab host before the toolbar is pressed.
        ActivitySupport.push(activity, FreeTrialFragment.newInstance());
        ActivitySupport.push(activity, MemberCountFragment.newInstance());
        Start.waitFor(() -> topScreen() instanceof MemberCountFragment);

        View back = navigationButton((ViewGroup) topScreen().getView().findViewById(R.id.toolbar));
        // Both clicks go to the MemberCountFragment's button; only one pop is expected in total,
        // so the second press must not also pop FreeTrialFragment.
        back.performClick();
        back.performClick();
        Start.waitFor(() -> topScreen() instanceof FreeTrialFragment);
        // Two pushes minus one pop leaves one entry, with FreeTrialFragment on top rather than the
        // tab host.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(topScreen() instanceof MainTabFragment);
    }

    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Toolbar creates its navigation ImageButton without an id, which tells it apart from
            // the layout's ib_nav_right_item, which has one.
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).getId() == View.NO_ID) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
