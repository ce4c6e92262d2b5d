/*
 * Hosts the tab screens under a bottom navigation. Selecting a menu item builds a fresh screen for
 * that tab and swaps it into the child container. Both the launch target and later
 * gotoTargetFragment calls change tabs only by moving that selection, which runs the same
 * listener. onCreate sets a current location first, so the tab screens find one when they load.
 * After a restore the selection is not moved again, and the restored child screen stays.
 */
package com.jaldatra.fitbutler.app.mainTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseFragment;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.cms.CMSListFragment;
import com.jaldatra.fitbutler.app.intro.IntroFragment;
import com.jaldatra.fitbutler.app.location.LocationModel;
import com.jaldatra.fitbutler.app.location.LocationRepository;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.memberCenter.MemberCenterFragment;
import com.jaldatra.fitbutler.app.onlinePackage.list.PackagesFragment;
import com.jaldatra.fitbutler.common.UserSettings;
import com.jaldatra.fitbutler.network.APIParameter;

import java.util.List;

/**
 * The root screen: a bottom navigation over the tab's screen. It opens on the tab of the launch
 * target, or on HOME.
 */
public class MainTabFragment extends BaseFragment {
    public static final String KEY_TARGET = "target";

    /**
     * Ties each tab to its menu item id, so a launch target can be turned into a menu selection.
     */
    public enum BottomNavItem {
        HOME(R.id.bottom_nav_home),
        NEWS(R.id.bottom_nav_news),
        RESTAURANT(R.id.bottom_nav_restaurant),
        ONLINE_PURCHASE(R.id.bottom_nav_online_purchase),
        MY_INFO(R.id.bottom_nav_my_info);

        public final int menuId;

        BottomNavItem(int menuId) {
            this.menuId = menuId;
        }
    }

    public BottomNavigationView mBottomNav;

    public static MainTabFragment newInstance(String target) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    /** The first loaded location becomes the current one when none is. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEmpty is called on the result, so loadLocations must not return null here.
        List<LocationModel> locations = LocationRepository.getInstance().loadLocations();
        if (UserSettings.getInstance().getCurrentLocation() == null && !locations.isEmpty()) {
            UserSettings.getInstance().setCurrentLocation(locations.get(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_tab, container, false);
        mBottomNav = rootView.findViewById(R.id.bottom_nav);
        // Returning true keeps the tapped item marked as selected.
        mBottomNav.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Only on first creation. On recreation the child fragment manager brings back the shown
        // tab, and selecting again here would replace it.
        if (savedInstanceState == null) {
            // A missing target reads as "", which navItemOf maps to null, and the code then falls
            // back to HOME.
            BottomNavItem item = navItemOf(requireArguments().getString(KEY_TARGET, ""));
            moveBottomNavTo(item == null ? BottomNavItem.HOME : item);
        }
        return rootView;
    }

    public void moveBottomNavTo(BottomNavItem item) {
        // setSelectedItemId runs the item-selected listener, so moving the selection also puts
        // that tab's screen in the container.
        mBottomNav.setSelectedItemId(item.menuId);
    }

    public void gotoTargetFragment(String target) {
        // TARGET_BACK pops the activity's back stack instead of changing tab.
        if (MainActivity.TARGET_BACK.equals(target)) {
            ActivitySupport.pop(getActivity());
            return;
        }
        BottomNavItem item = navItemOf(target);
        // A target that maps to no tab leaves the current tab as it is.
        if (item != null) {
            moveBottomNavTo(item);
        }
    }

    /** The tab that a launch target opens, or null. */
    private static BottomNavItem navItemOf(String target) {
        // A switch on a String throws on null, so target must be non-null. For example,
        // TARGET_QR_CODE and TARGET_NOTIFICATION_CENTER both land on MY_INFO.
        switch (target) {
            case MainActivity.TARGET_BOTTOM_NAV_MY_INFO:
            case MainActivity.TARGET_QR_CODE:
            case MainActivity.TARGET_NOTIFICATION_CENTER:
                return BottomNavItem.MY_INFO;
            case MainActivity.TARGET_BOTTOM_NAV_ONLINE_PURCHASE:
                return BottomNavItem.ONLINE_PURCHASE;
            default:
                return null;
        }
    }

    private void showTab(int menuId) {
        Fragment fragment;
        if (menuId == R.id.bottom_nav_news) {
            fragment = CMSListFragment.newInstance(APIParameter.CMS_TYPE_NEWS);
        } else if (menuId == R.id.bottom_nav_restaurant) {
            fragment = CMSListFragment.newInstance(APIParameter.CMS_TYPE_RESTAURANT);
        } else if (menuId == R.id.bottom_nav_online_purchase) {
            fragment = PackagesFragment.newInstance();
        } else if (menuId == R.id.bottom_nav_my_info) {
            fragment = MemberCenterFragment.newInstance();
        } else {
            // Any other id, HOME's included, shows the intro screen.
            fragment = IntroFragment.newInstance();
        }
        // replace drops the previous tab screen, and nothing goes on the back stack, so back never
        // returns to an earlier tab. Every selection that reaches here builds a new screen rather
        // than reusing the old one.
        getChildFragmentManager().beginTransaction().replace(R.id.main_tab_container, fragment).commit();
    }
}
