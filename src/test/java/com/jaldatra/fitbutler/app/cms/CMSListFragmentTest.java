/*
 * Opens the news and restaurant tabs of the main screen. It checks that each list request carries
 * the current location's id, that the rows show the served titles, and that a failed request shows
 * its HTTP status in a dialog.
 */
package com.jaldatra.fitbutler.app.cms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatra.fitbutler.AppTestBase;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.Start;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment.BottomNavItem;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class CMSListFragmentTest extends AppTestBase {

    @Test
    public void theNewsAndRestaurantTabsListTheCurrentLocationsItems() throws Exception {
        answer("cms/getNewsList", "{\"errorCode\":0,\"data\":[{\"title\":\"Holiday hours\",\"content\":\"8 to 20\"},"
                + "{\"title\":\"New bikes\",\"content\":\"Second floor\"}]}");
        answer("cms/getRestaurants", "{\"errorCode\":0,\"data\":[{\"title\":\"Green Bowl\",\"content\":\"Salads\"}]}");
        MainActivity activity = launch(new Intent());

        activity.moveBottomNavTo(BottomNavItem.NEWS);
        // The request carries the current location's id, 3, as location_id.
        assertEquals("3", params("cms/getNewsList").get("location_id"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows are read by child index next, so the laid-out children must match the adapter
        // count.
        Start.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Holiday hours", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The right nav item names the current location.
        assertEquals("Harbour", ((TextView) activity.findViewById(R.id.btn_nav_right_item)).getText().toString());

        activity.moveBottomNavTo(BottomNavItem.RESTAURANT);
        assertEquals("3", params("cms/getRestaurants").get("location_id"));
        // The list is looked up again rather than reusing the news tab's view.
        Start.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedRequestShowsItsMessage() throws Exception {
        // A bare 500 with no JSON body.
        answers.put("cms/getNewsList", new MockResponse().setResponseCode(500));
        launch(new Intent()).moveBottomNavTo(BottomNavItem.NEWS);

        // The status code and reason phrase form the message.
        assertEquals("HTTP 500 Server Error", dialogMessage());
    }
}
