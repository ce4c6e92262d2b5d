/*
 * Tests the online purchase tab and a package's checkout screen against a mock server. openTab
 * logs in, serves a two-package list and an empty invoice setting, opens the tab through the
 * launch target, and waits until both rows are laid out. The tests then check the list request's
 * parameters and row order, and the switch to stored value packages. They also cover a checkout
 * through the check and choose payment requests, the logout on 490 at load and at checkout, and
 * that the presenter sends no list request while no location is current.
 */
package com.jaldatra.fitbutler.app.onlinePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.onlinePackage.item.PackageFragment;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesFragment;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.common.UserSettings;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class PackagesFragmentTest extends AppTestBase {
    /**
     * One package with a start date range, two payment types and one shared member; the checkout
     * header is built from these fields.
     */
    private static final String PACKAGE = "{\"errorCode\":0,\"data\":{\"id\":\"p1\",\"name\":\"Monthly\",\"price\":1500,"
            + "\"minStartDate\":\"2026-12-01\",\"maxStartDate\":\"2027-01-31\"},\"paymentTypeList\":[\"credit_card\","
            + "\"bank_transfer\"],\"shareMembers\":[\"Lin Mei\"]}";

    private PackagesFragment openTab() throws Exception {
        Start.login("token-1");
        // Served out of name order, so the rows below show the tab sorting by name.
        answer("payment/getPackageList", "{\"errorCode\":0,\"data\":[{\"id\":\"p2\",\"name\":\"Yearly\",\"price\":14800},"
                + "{\"id\":\"p1\",\"name\":\"Monthly\",\"price\":1500}]}");
        answer("company/getInvoiceWriteSetting", "{\"errorCode\":0,\"data\":{}}");
        launch(new Intent().putExtra(MainActivity.KEY_TARGET, MainActivity.TARGET_BOTTOM_NAV_ONLINE_PURCHASE));
        PackagesFragment tab = (PackagesFragment) tabScreen();
        // Rows are read by child index, so both must be laid out, not only counted.
        Start.waitFor(() -> tab.mAdapter.getItemCount() == 2 && tab.mRecyclerView.getChildCount() == 2);
        return tab;
    }

    /**
     * Title text of the laid-out child at the given index.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void theTabListsTheLocationsPackagesByNameAndSwitchesToStoredValue() throws Exception {
        PackagesFragment tab = openTab();
        Map<String, String> params = params("payment/getPackageList");
        assertEquals("loc-3", params.get("purchase_location_id"));
        assertEquals("loc-3", params.get("available_location_id"));
        assertEquals("equipment", params.get("type"));
        // A load for coach 0 sends no coach_id; the last test sends one for coach 7.
        assertFalse(params.containsKey("coach_id"));
        assertEquals("Monthly", row(tab.mRecyclerView, 0));
        assertEquals("Yearly", row(tab.mRecyclerView, 1));
        // The tab also asks for the invoice setting when it opens.
        params("company/getInvoiceWriteSetting");

        answer("saving/getPackageList", "{\"errorCode\":0,\"data\":[{\"name\":\"Top up 3000\",\"price\":3000},"
                + "{\"name\":\"Top up 1000\",\"price\":1000}]}");
        // The bottom button switches the list to stored value packages, which are requested by
        // location.
        tab.mBottomButton.performClick();
        assertEquals("loc-3", params("saving/getPackageList").get("location_id"));
        // Served as 3000 then 1000, the list shows 1000 first.
        Start.waitFor(() -> "Top up 1000".equals(row(tab.mRecyclerView, 0)));
    }

    @Test
    public void aPackagesCheckoutReachesAnUnpaidOrder() throws Exception {
        answer("payment/getPackage", PACKAGE);
        answer("payment/checkPackage", "{\"errorCode\":0,\"data\":{}}");
        answer("payment/doChoosePayment", "{\"errorCode\":0,\"data\":{\"tradeNo\":\"T100001\",\"paid\":false}}");
        // Row 0 is Monthly, so the detail request sends its id p1.
        openTab().mRecyclerView.getChildAt(0).performClick();
        Start.waitFor(() -> topScreen() instanceof PackageFragment);
        PackageFragment screen = (PackageFragment) topScreen();
        assertEquals("p1", params("payment/getPackage").get("package_id"));
        Start.waitFor(() -> screen.mHeaderTv.length() > 0);
        // The header puts the name, price, payment types and shared members on separate lines.
        assertEquals("Monthly\nPrice: 1500\nPayment: credit_card, bank_transfer\nShared with: Lin Mei",
                screen.mHeaderTv.getText().toString());

        screen.mStartDateHolder.getInput().setText("2026-12-15");
        screen.mNoteHolder.getInput().setText("Morning classes");
        screen.mBottomButton.performClick();
        assertEquals("p1", params("payment/checkPackage").get("package_id"));
        Map<String, String> order = params("payment/doChoosePayment");
        assertEquals("p1", order.get("package_id"));
        assertEquals("2026-12-15", order.get("start_date"));
        assertEquals("Morning classes", order.get("note"));
        assertEquals("loc-3", order.get("purchase_location_id"));
        assertEquals("token-1", order.get("user_token"));
        // A trade number with paid false gives the not paid message.
        assertEquals("Order T100001: not paid", dialogMessage());
    }

    @Test
    public void anEndedSessionOnLoadAndALoginElsewhereOnCheckoutLogOut() throws Exception {
        answer("payment/getPackage", "{\"errorCode\":490}");
        openTab().mRecyclerView.getChildAt(1).performClick();
        Start.waitFor(() -> topScreen() instanceof PackageFragment);
        PackageFragment screen = (PackageFragment) topScreen();
        assertEquals(screen.getString(R.string.alert_msg_login_again), dialogMessage());
        assertFalse(LoginManager.isLogin());

        Start.login("token-1");
        // Here 490 is the HTTP status rather than an errorCode in the body, and it still logs the
        // user out.
        answers.put("payment/doChoosePayment", new MockResponse().setResponseCode(490));
        // The presenter is called directly, so no screen field is involved.
        screen.presenter.dealPackage(new CheckoutForm("p2", "", ""));
        assertEquals(screen.getString(R.string.alert_msg_login_again), dialogMessage());
        assertFalse(LoginManager.isLogin());
    }

    @Test
    public void withoutACurrentLocationNoListIsAskedForAndNoSpinnerStays() throws Exception {
        PackagesFragment tab = openTab();
        // Takes up the list request from opening the tab, so the checks below see only new
        // requests.
        params("payment/getPackageList");
        UserSettings.getInstance().clear();

        tab.presenter.loadPackages("equipment", 0);
        tab.presenter.loadAddValuePackages();
        // With no location, neither load sends a request or leaves the spinner showing.
        assertFalse(tab.mHUD.isShowing());
        tab.presenter.fetchInvoiceWriteSetting();
        // One invoice request comes from opening the tab and one from the fetch above, which goes
        // out even with no location.
        params("company/getInvoiceWriteSetting");
        params("company/getInvoiceWriteSetting");
        assertFalse(requested("payment/getPackageList"));
        assertFalse(requested("saving/getPackageList"));
        setLocation(4, "loc-4", "Hill");
        tab.presenter.loadPackages("private", 7);
        // Once location 4 is set, the load shows the spinner and sends the request for coach 7.
        assertTrue(tab.mHUD.isShowing());
        assertEquals("7", params("payment/getPackageList").get("coach_id"));
    }
}
