/*
 * Launches the app through Start and checks that the main tabs open on the intro tab with Downtown
 * as the current location. After each test, the mock server held by Start is stopped and the store
 * URL property is cleared, so neither carries into the next test.
 */
package com.jaldatra.fitbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.jaldatra.fitbutler.app.intro.IntroFragment;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.common.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopServer() {
        Start.server.stop();
        System.clearProperty(AppUpdaterUtils.STORE_URL_PROPERTY);
    }

    @Test
    public void startShowsTheMainTabsOnTheStandInsFirstLocation() throws Exception {
        MainActivity activity = Start.launch();

        assertTrue(Start.tabScreen(activity) instanceof IntroFragment);
        assertEquals("Downtown", UserSettings.getInstance().getCurrentLocation().getName());
    }
}
