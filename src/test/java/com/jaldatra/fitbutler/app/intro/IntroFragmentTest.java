/*
 * Tests the intro tab shown first on the main screen. Its title and text come from two string
 * arrays, indexed by the gallery page that ends up current. The visit button shows only for a
 * guest and opens a free trial form whose name and phone are sent to the server. The member count
 * button and its text link both open the member count screen, which shows the served count or, on
 * an error code, the served message with an empty header.
 */
package com.jaldatra.fitbutler.app.intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.freetrial.FreeTrialFragment;
import com.jaldatra.fitbutler.app.memberCount.MemberCountFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;

public class IntroFragmentTest extends AppTestBase {

    @Test
    public void theTitleAndTextFollowThePageTheGallerySettlesOn() throws Exception {
        Start.login("token-1");
        launch(new Intent());
        IntroFragment intro = (IntroFragment) tabScreen();
        String[] titles = intro.getResources().getStringArray(R.array.intro_sub_titles);
        String[] texts = intro.getResources().getStringArray(R.array.intro_descs);
        assertEquals(titles[0], intro.binding.tvIntroTitle.getText().toString());
        // A logged-in user sees no visit button.
        assertEquals(View.GONE, intro.binding.btnVisitIntro.getVisibility());

        intro.binding.tlIntroGallery.getTabAt(2).select();
        // Three seconds of main looper time let the tab's page change finish before the labels are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, intro.binding.vpIntroGallery.getCurrentPosition());
        assertEquals(titles[2], intro.binding.tvIntroTitle.getText().toString());
        assertEquals(texts[2], intro.binding.tvIntroContent.getText().toString());
    }

    @Test
    public void aGuestsVisitSignsUpForAFreeTrial() throws Exception {
        launch(new Intent());
        IntroFragment intro = (IntroFragment) tabScreen();
        // With no login, the visit button shows.
        assertEquals(View.VISIBLE, intro.binding.btnVisitIntro.getVisibility());

        intro.binding.btnVisitIntro.performClick();
        Start.waitFor(() -> topScreen() instanceof FreeTrialFragment);
        FreeTrialFragment signUp = (FreeTrialFragment) topScreen();
        signUp.mNameHolder.getInput().setText("Wu Jie");
        signUp.mPhoneHolder.getInput().setText("0912345678");
        answer("guest/freetrial", "{\"errorCode\":0,\"message\":\"The club will call you.\"}");
        signUp.mBottomButton.performClick();

        Map<String, String> params = params("guest/freetrial");
        assertEquals("Wu Jie", params.get("name"));
        assertEquals("0912345678", params.get("phone"));
        assertEquals("The club will call you.", dialogMessage());
    }

    @Test
    public void theMemberCountButtonAndTextOpenTheCountOrTheAnswersError() throws Exception {
        answer("company/getMemberCounter", "{\"errorCode\":0,\"data\":1286}");
        launch(new Intent());
        IntroFragment intro = (IntroFragment) tabScreen();

        // Each opener is tried in turn, and the screen is popped before the next one.
        for (View opener : new View[]{intro.binding.btnMemberCount, intro.binding.tvGotoMemberCount}) {
            opener.performClick();
            // The header fills only after the answer arrives, so the wait needs its text too.
            Start.waitFor(() -> topScreen() instanceof MemberCountFragment
                    && ((TextView) topScreen().getView().findViewById(R.id.tv_header)).length() > 0);
            // The served count 1286 reads as 1286 members.
            assertEquals("1286 members", ((MemberCountFragment) topScreen()).mHeaderTv.getText().toString());
            ActivitySupport.pop(controller.get());
            // Waiting for the pop keeps the next click from finding the old screen on top.
            Start.waitFor(() -> !(topScreen() instanceof MemberCountFragment));
        }

        answer("company/getMemberCounter", "{\"errorCode\":1,\"message\":\"Count unavailable\"}");
        intro.binding.btnMemberCount.performClick();
        assertEquals("Count unavailable", dialogMessage());
        // On an error code the screen still opens, but its header stays empty.
        assertEquals(0, ((MemberCountFragment) topScreen()).mHeaderTv.length());
    }
}
