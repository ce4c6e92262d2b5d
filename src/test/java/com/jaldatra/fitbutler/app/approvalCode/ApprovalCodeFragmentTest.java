/*
 * Drives the approval code screen, reached from the member centre tab, against a mock server.
 * submit opens the screen only when it is not already on top, types the code and taps the bottom
 * button, so one test can send several codes in turn on the same screen. Each outcome is read from
 * the dialog it raises. The cases are an accepted code, a code under four characters, an error
 * code, a dropped connection and error code 490, which ends the session.
 */
package com.jaldatra.fitbutler.app.approvalCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;

public class ApprovalCodeFragmentTest extends AppTestBase {

    /** Opens the approval code from the member centre and submits the code. */
    private ApprovalCodeFragment submit(String code) throws Exception {
        // Skipping the tap when the screen is already on top keeps repeated submissions on one
        // screen.
        if (!(topScreen() instanceof ApprovalCodeFragment)) {
            RecyclerView entries = tabScreen().getView().findViewById(R.id.recyclerView);
            // The first row of the member centre list opens the approval code screen.
            entries.findViewHolderForAdapterPosition(0).itemView.performClick();
            Start.waitFor(() -> topScreen() instanceof ApprovalCodeFragment);
        }
        ApprovalCodeFragment screen = (ApprovalCodeFragment) topScreen();
        screen.mAdapter.mCodeHolder.getInput().setText(code);
        screen.mBottomButton.performClick();
        return screen;
    }

    @Test
    public void anAcceptedCodeShowsSuccessAndGoesBackToTheRoot() throws Exception {
        Start.login("token-1");
        launch(new Intent().putExtra(MainActivity.KEY_TARGET, MainActivity.TARGET_BOTTOM_NAV_MY_INFO));
        answer("oauth/approveCode", "{\"errorCode\":0}");
        submit("FIT2026");

        Map<String, String> params = params("oauth/approveCode");
        assertEquals("FIT2026", params.get("code"));
        assertEquals("token-1", params.get("user_token"));
        assertEquals(controller.get().getString(R.string.alert_set_approval_code_success), dialogMessage());
        // After success, the screen returns to the main tabs with no further tap.
        Start.waitFor(() -> topScreen() instanceof MainTabFragment);
    }

    @Test
    public void theCodeRulesAndTheServersOtherAnswers() throws Exception {
        Start.login("token-1");
        launch(new Intent().putExtra(MainActivity.KEY_TARGET, MainActivity.TARGET_BOTTOM_NAV_MY_INFO));

        ApprovalCodeFragment screen = submit("abc");
        assertEquals(screen.getString(R.string.alert_set_approval_code_less_than_four_character), dialogMessage());
        // Three characters fail the length rule on the device, so nothing is sent.
        assertFalse(requested("oauth/approveCode"));

        answer("oauth/approveCode", "{\"errorCode\":7}");
        submit("WRONG");
        assertEquals(screen.getString(R.string.alert_set_approval_code_failed), dialogMessage());

        answers.put("oauth/approveCode", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        submit("FIT2026");
        // The server closes the connection after reading the request, and OkHttp's I/O error
        // message reaches the dialog.
        assertTrue(dialogMessage().startsWith("unexpected end of stream"));

        answer("oauth/approveCode", "{\"errorCode\":490}");
        submit("FIT2026");
        assertEquals(screen.getString(R.string.alert_msg_login_again), dialogMessage());
        // Besides showing the login again message, 490 logs the user out and clears the current
        // location.
        assertFalse(LoginManager.isLogin());
        assertNull(UserSettings.getInstance().getCurrentLocation());

        screen.mNavRightButton.performClick();
        Start.waitFor(() -> topScreen() instanceof MainTabFragment);
    }
}
