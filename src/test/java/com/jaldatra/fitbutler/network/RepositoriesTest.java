/*
 * Checks the app's network repositories against a mock HTTP server: each test sets canned answers
 * for endpoint paths, calls a repository, then asserts on the parsed result, on the parameters the
 * request carried and on side effects such as events, toasts and logout. Calls that finish on
 * another thread are awaited with Start.waitFor before asserting, while cached or immediate
 * results are asserted at once, so where a wait is placed tells which paths are synchronous.
 * Outcomes from listeners and from the EventBus subscriber are appended to heard, so comparing its
 * string form checks their order as well as their count. Start.login gives the token that the push
 * and payment requests are checked to carry.
 */
package com.jaldatra.fitbutler.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Repository.PushRepository;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.location.LocationEvent;
import com.jaldatra.fitbutler.app.location.LocationRepository;
import com.jaldatra.fitbutler.app.main.ReconfirmContractRepository;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.app.purchaseResult.PurchaseResultRepository;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RepositoriesTest extends AppTestBase {
    /**
     * Filled in arrival order by the load listeners and by Subscriber; tests compare its toString,
     * so an extra, missing or reordered entry fails them.
     */
    public final List<String> heard = new ArrayList<>();

    /**
     * Inner rather than static so it can append to heard; it records each LocationEvent as "event"
     * followed by the number of locations it holds.
     */
    public class Subscriber {
        @Subscribe
        public void onLocations(LocationEvent event) {
            heard.add("event " + event.locations.size());
        }
    }

    /**
     * Trace: a 500 answer gives the listener an empty list ("failed 0") and posts no event, so one
     * entry is awaited; the next load, with two locations, calls the listener before the event is
     * heard; a third load is served from the cache with no request, posting the event first and
     * then calling the listener.
     */
    @Test
    public void locationsAreFetchedOnceForTheListenerThenTheEventAndThenCached() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // A bare HTTP 500 with no JSON body makes this first load fail.
        answers.put("company/getLocationList", new MockResponse().setResponseCode(500));
        LocationRepository.getInstance().loadLocations(locations -> heard.add("failed " + locations.size()));
        params("company/getLocationList");
        Start.waitFor(() -> heard.size() == 1);

        answer("company/getLocationList", LOCATIONS);
        LocationRepository.getInstance().loadLocations(locations -> heard.add("listener " + locations.size()));
        // Three entries: the earlier failure plus this load's listener call and its event.
        Start.waitFor(() -> heard.size() == 3);
        assertEquals("[failed 0, listener 2, event 2]", heard.toString());
        params("company/getLocationList");

        LocationRepository.getInstance().loadLocations(locations -> heard.add("cached " + locations.size()));
        // Asserted with no wait, so the cached path must post the event and call the listener
        // before loadLocations returns.
        assertEquals("[failed 0, listener 2, event 2, event 2, cached 2]", heard.toString());
        assertFalse(requested("company/getLocationList"));
        // Unregistered so the default EventBus keeps no subscriber from this test.
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Registration sends the first device token, update and revoke the second; all three must also
     * carry the logged-in user's token and the platform name.
     */
    @Test
    public void pushTokenCallsPostTheTokenWithTheCommonParameters() throws Exception {
        Start.login("token-1");
        PushRepository.registerToken("device-1");
        PushRepository.updateToken("device-2");
        PushRepository.revokeToken("device-2");

        for (String endpoint : new String[]{"notification/register", "notification/update", "notification/revoke"}) {
            Map<String, String> params = params(endpoint);
            assertEquals(endpoint.endsWith("register") ? "device-1" : "device-2", params.get("device_token"));
            assertEquals("token-1", params.get("user_token"));
            assertEquals("android", params.get("platform"));
        }
    }

    /**
     * Both calls are blocking Singles, so their bodies are read straight away with no wait: resume
     * reads the trade number back, check reads the paid flag.
     */
    @Test
    public void purchaseResultsSendTheTradeNumberAndReadTheAnswers() throws Exception {
        Start.login("token-1");
        answer("payment/resume", "{\"errorCode\":0,\"data\":{\"tradeNo\":\"T7\",\"paid\":false}}");
        answer("payment/check", "{\"errorCode\":0,\"data\":{\"paid\":true}}");

        assertEquals("T7", PurchaseResultRepository.resumePayment("T7").blockingGet().body().data.tradeNo);
        assertTrue(PurchaseResultRepository.checkPurchaseResult("T7").blockingGet().body().data.paid);
        for (String endpoint : new String[]{"payment/resume", "payment/check"}) {
            Map<String, String> params = params(endpoint);
            assertEquals("T7", params.get("trade_no"));
            assertEquals("token-1", params.get("user_token"));
            assertEquals(endpoint.equals("payment/check") ? "duke" : "app", params.get("d"));
        }
    }

    /**
     * Codes the callback gets: 400 before login, reported before any wait; once logged in, the
     * contract status code (5) when the memberships call answers errorCode 0, and 200 when it
     * answers errorCode 3. Each failing case after that logs out and adds no code, which the last
     * assert checks.
     */
    @Test
    public void theContractCheckReportsItsCodesAndLogsOutOnFailure() throws Exception {
        List<Integer> codes = new ArrayList<>();
        ReconfirmContractRepository.shouldReconfirm(RuntimeEnvironment.getApplication(), codes::add);
        assertEquals("[400]", codes.toString());

        Start.login("token-1");
        answer("contract/getAnswerStatus", "{\"errorCode\":0,\"data\":{\"code\":5}}");
        answer("user/hasValidMemberships", "{\"errorCode\":0}");
        ReconfirmContractRepository.shouldReconfirm(RuntimeEnvironment.getApplication(), codes::add);
        Start.waitFor(() -> codes.size() == 2);
        answer("user/hasValidMemberships", "{\"errorCode\":3}");
        ReconfirmContractRepository.shouldReconfirm(RuntimeEnvironment.getApplication(), codes::add);
        Start.waitFor(() -> codes.size() == 3);
        assertEquals("[400, 5, 200]", codes.toString());

        // An errorCode of 490 in the body and an HTTP status of 490 both log out with this
        // message.
        String loginAgain = RuntimeEnvironment.getApplication().getString(R.string.alert_msg_login_again);
        answer("contract/getAnswerStatus", "{\"errorCode\":490}");
        assertLogsOut(() -> ReconfirmContractRepository.shouldReconfirm(RuntimeEnvironment.getApplication(), codes::add), loginAgain);
        answer("user/hasValidMemberships", "{\"errorCode\":490}");
        assertLogsOut(() -> ReconfirmContractRepository.hasValidMemberships(9, RuntimeEnvironment.getApplication(), codes::add), loginAgain);
        answers.put("user/hasValidMemberships", new MockResponse().setResponseCode(490));
        assertLogsOut(() -> ReconfirmContractRepository.hasValidMemberships(9, RuntimeEnvironment.getApplication(), codes::add), loginAgain);
        answers.put("contract/getAnswerStatus", new MockResponse().setResponseCode(500));
        // A 500 logs out too, but the toast carries the HTTP error's own text instead of the
        // login-again message.
        assertLogsOut(() -> ReconfirmContractRepository.shouldReconfirm(RuntimeEnvironment.getApplication(), codes::add),
                "HTTP 500 Server Error");
        assertEquals("[400, 5, 200]", codes.toString());
    }

    /** The check logs the member out, clears the settings and says why in a toast. */
    private static void assertLogsOut(Runnable check, String toast) throws InterruptedException {
        // Logs in and picks a location first, so the asserts below show that the check cleared
        // both.
        Start.login("token-1");
        setLocation(3, "loc-3", "Harbour");
        // Clears earlier toasts; otherwise a toast left from a previous check would end the wait
        // at once and the text compared would be stale.
        ShadowToast.reset();
        check.run();
        Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLogin());
        assertNull(UserSettings.getInstance().getCurrentLocation());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteRequestsOfTimeRecordsSettingsAndNotifications() throws Exception {
        Start.login("token-1");
        answer("settings/getClock", "{\"errorCode\":0,\"data\":{\"time\":\"2026-12-18 09:00:00\"}}");
        Response<APIResult<ServerTime>> time = (Response<APIResult<ServerTime>>) RemoteRepository.fetchServerTime().blockingGet();
        assertEquals("2026-12-18 09:00:00", time.body().data.time);

        answer("user/getCheckInRecords", "{\"errorCode\":0,\"data\":[{\"checkInTime\":\"2026-12-18 07:30:00\"}]}");
        Response<APIResult<List<CheckInRecordModel>>> records =
                (Response<APIResult<List<CheckInRecordModel>>>) RemoteRepository.fetchAccessRecord().blockingGet();
        assertEquals("2026-12-18 07:30:00", records.body().data.get(0).checkInTime);
        // The check-in range is expected to span the whole current day, from 00:00:00 to 23:59:59,
        // formatted as SimpleDateFormat formats new Date() here, in the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Map<String, String> range = params("user/getCheckInRecords");
        assertEquals(today + " 00:00:00", range.get("start_time"));
        assertEquals(today + " 23:59:59", range.get("end_time"));

        answer("memberSetting/update", "{\"errorCode\":0}");
        MemberSetting cycling = new MemberSetting();
        cycling.group = MemberSetting.Group.INDOOR_CYCLING;
        cycling.invoiceEmail = "lin@example.com";
        RemoteRepository.updateMemberSetting(cycling).blockingGet();
        Map<String, String> sent = params("memberSetting/update");
        assertEquals("indoor_cycling", sent.get("group"));
        // The cycling group sends cloth size L and shoe size 40 although the test sets neither,
        // and leaves out the invoice email it does set: only the fields of the chosen group go
        // out.
        assertEquals("L", sent.get("indoor_cycling_cloth_size"));
        assertEquals("40", sent.get("indoor_cycling_shoe_size"));
        assertFalse(sent.containsKey("invoice_email"));

        MemberSetting invoice = new MemberSetting();
        invoice.group = MemberSetting.Group.INVOICE;
        invoice.invoiceEmail = "lin@example.com";
        invoice.invoiceTaxId = "";
        RemoteRepository.updateMemberSetting(invoice).blockingGet();
        sent = params("memberSetting/update");
        assertEquals("invoice", sent.get("group"));
        assertEquals("lin@example.com", sent.get("invoice_email"));
        // Within the invoice group the empty tax ID and the unset carrier are both left out, so
        // only non-empty values are sent.
        assertFalse(sent.containsKey("invoice_tax_id") || sent.containsKey("invoice_carrier")
                || sent.containsKey("indoor_cycling_shoe_size"));

        answer("memberSetting/get", "{\"errorCode\":0,\"data\":{\"group\":\"INVOICE\",\"invoiceCarrier\":\"/ABC1234\"}}");
        Response<APIResult<MemberSetting>> setting =
                (Response<APIResult<MemberSetting>>) RemoteRepository.fetchMemberSetting(MemberSetting.Group.INVOICE).blockingGet();
        // The answer names the group in capitals while the request sends it in lower case; an
        // email missing from the answer reads back as an empty string.
        assertEquals("/ABC1234", setting.body().data.getInvoiceCarrier());
        assertEquals("", setting.body().data.getInvoiceEmail());
        assertEquals("invoice", params("memberSetting/get").get("group"));

        answer("push/count", "{\"errorCode\":0,\"data\":{\"count\":3}}");
        Response<APIResult<UnreadNotificationCount>> count =
                (Response<APIResult<UnreadNotificationCount>>) RemoteRepository.fetchUnreadNotificationCount().blockingGet();
        assertEquals(3, count.body().data.count);
    }

    @Test
    public void commonParametersCarryTheTokenOnlyWhenLoggedInAndRequestsNameTheApp() throws Exception {
        // Without login the common parameters have no user_token, and the device UUID stays the
        // same from call to call.
        Map<String, String> guest = APIParameter.getParameters();
        assertFalse(guest.containsKey("user_token"));
        assertEquals("en", guest.get("lang"));
        assertEquals("1279", guest.get("build_number"));
        assertEquals(guest.get("device_uuid"), APIParameter.getParameters().get("device_uuid"));
        // Writing to the returned map must not reach later calls, so each call has to build a new
        // map.
        guest.put("user_token", "changed");
        assertFalse(APIParameter.getParameters().containsKey("user_token"));

        Start.login("token-1");
        assertEquals("token-1", APIParameter.getParameters().get("user_token"));

        // Expected User-Agent: app name and version, package, build number and the SDK level of
        // the running platform.
        String userAgent = "gymclub/2.9.1(com.example.gymclub; build:1279; Android:" + Build.VERSION.SDK_INT + ")";
        assertEquals(userAgent, APIParameter.getUserAgent());
        PushRepository.registerToken("device-1");
        params("notification/register");
        // The header is read from a request the mock server recorded, so it must be sent on the
        // wire, not only returned by getUserAgent.
        assertEquals(userAgent, server.takeRequest().getHeader("User-Agent"));
    }
}
