/*
 * Each test stubs answers by endpoint before it acts, then reads back the requests the app made.
 * The dispatcher runs on MockWebServer's own thread, files every request under its endpoint key
 * and replies from answers, so both maps are concurrent. Tests call answer, then launch, then
 * params or requested. These spin the main looper through Start.waitFor until the request arrives.
 * An endpoint with no stub gets a 404.
 */
package com.jaldatra.fitbutler;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jaldatra.fitbutler.Helper.DoubleClickUtils;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.common.UserSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's HTTP client sent to a MockWebServer that answers each endpoint ("c/m", or the path)
 * as the test says and keeps the requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Two locations, ids 3 and 4, under errorCode 0; launch answers the location list with it.
     */
    public static final String LOCATIONS = "{\"errorCode\":0,\"data\":[{\"id\":3,\"uuid\":\"loc-3\",\"name\":\"Harbour\"},"
            + "{\"id\":4,\"uuid\":\"loc-4\",\"name\":\"Hill\"}]}";
    public final MockWebServer server = new MockWebServer();
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * One FIFO queue per endpoint: params removes from the head while requested only looks, so a
     * request already read by params no longer counts for requested.
     */
    public final Map<String, BlockingQueue<RecordedRequest>> requests = new ConcurrentHashMap<>();
    /**
     * Set by launch; tabScreen and topScreen dereference it, so they fail if called before launch.
     */
    public ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // A request with a c query parameter is keyed by c and m, so
                // ?c=company&m=getLocationList becomes company/getLocationList; otherwise the
                // encoded path is the key. A c without an m gives a key ending in /null.
                String endpoint = url.queryParameter("c") == null ? url.encodedPath()
                        : url.queryParameter("c") + "/" + url.queryParameter("m");
                // The request is recorded before the answer is chosen, so a test waiting on
                // requested sees it even when the reply is a 404.
                queue(endpoint).add(request);
                // The same stored answer serves every later request to that endpoint until answer
                // replaces it.
                return answers.getOrDefault(endpoint, new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        // Every test adds another rewriting interceptor on top of the shared client's existing
        // ones; they run in the order added, so the one for this test's server rewrites last and
        // wins.
        Start.routeAppTo(server.url("/"));
        // This field is static and outlives a test, so it is reset here to keep one test's clicks
        // from affecting the next.
        DoubleClickUtils.lastClickTime = -DoubleClickUtils.MIN_CLICK_INTERVAL_MS;
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private BlockingQueue<RecordedRequest> queue(String endpoint) {
        // Either the dispatcher thread or the test thread may create the queue first;
        // computeIfAbsent gives both the same one.
        return requests.computeIfAbsent(endpoint, key -> new LinkedBlockingQueue<>());
    }

    public void answer(String endpoint, String json) {
        // Status defaults to 200, and a second call for the same endpoint replaces the first.
        answers.put(endpoint, new MockResponse().setBody(json));
    }

    /** The query and form parameters of the next request to the endpoint. */
    public Map<String, String> params(String endpoint) throws InterruptedException {
        Start.waitFor(() -> requested(endpoint));
        // Not null: waitFor returns only once the queue is non-empty, and only test code removes
        // from it.
        RecordedRequest request = queue(endpoint).poll();
        Map<String, String> params = new HashMap<>();
        // Query parameters are read first, then the body is parsed as a query string through a
        // throwaway URL, so a form field overrides a query parameter of the same name.
        for (HttpUrl url : new HttpUrl[]{request.getRequestUrl(), HttpUrl.get("http://form/?" + request.getBody().readUtf8())}) {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        return params;
    }

    public boolean requested(String endpoint) {
        return !queue(endpoint).isEmpty();
    }

    /** Launches the app with its locations answered and waits for the first tab. */
    public MainActivity launch(Intent intent) throws InterruptedException {
        // Stubbed before setup so that a location request made while the activity starts already
        // finds its answer.
        answer("company/getLocationList", LOCATIONS);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // waitFor gives up after 500 rounds with a 20 ms sleep each, about ten seconds plus looper
        // time, if the tab host never shows a screen.
        Start.waitFor(() -> tabScreen() != null);
        return controller.get();
    }

    public Fragment tabScreen() {
        return Start.tabScreen(controller.get());
    }

    /** The screen on top of the activity's container. */
    public Fragment topScreen() {
        // Looks in the activity's own container, not the tab host's child container that tabScreen
        // reads.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for a message dialog and gives its message. */
    public static String dialogMessage() throws InterruptedException {
        Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting makes the next call wait for a new dialog instead of reading this one again.
        ShadowAlertDialog.reset();
        return shadowOf(dialog).getMessage().toString();
    }

    public static void setLocation(int id, String uuid, String name) {
        LocationModel location = new LocationModel();
        location.id = id;
        location.uuid = uuid;
        location.name = name;
        // Writes into the UserSettings singleton, so the location stays until something clears it.
        UserSettings.getInstance().setCurrentLocation(location);
    }
}
