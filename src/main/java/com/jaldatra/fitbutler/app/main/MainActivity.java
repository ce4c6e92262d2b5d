/*
 * Hosts the main tab fragment and routes launch targets into it. onCreate picks the theme,
 * registers the notification channel and, when enabled, the QR shortcut, then asks the location
 * repository for locations; the entry fragment is added once they arrive. isTransactionSafe tracks
 * whether fragment transactions may be committed. Lifecycle callbacks set and clear it, and
 * launchEntryPage parks the target in targetTemp until onPostResume when it is false. The target
 * extra is read and then blanked, so each target is acted on once, at launch or in onResume.
 */
package com.jaldatra.fitbutler.app.main;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaldatra.fitbutler.Base.ActivitySupport;
import com.jaldatra.fitbutler.Base.BaseActivity;
import com.jaldatra.fitbutler.Helper.ConnectionMonitor;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.location.LocationRepository;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.common.MyAppUpdater;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity {

    public static final String TARGET_QR_CODE = "qr_code";
    public static final String TARGET_BACK = "back_to_last_page";
    public static final String TARGET_NOTIFICATION_CENTER = "notification_center";
    public static final String TARGET_BOTTOM_NAV_MY_INFO = "bottom_nav_my_info";
    public static final String TARGET_BOTTOM_NAV_ONLINE_PURCHASE = "bottom_nav_online_purchase";
    public static final String KEY_TARGET = "target";
    public Context context;
    public boolean isTransactionSafe = false;
    public boolean isTransactionPending = false;
    public ConnectionMonitor mConnectionReceiver;
    public String targetTemp = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        // The theme must be set before setContentView so the layout inflates with its attributes;
        // any value other than "light" (in any case) gives Dark.
        if (res.getString(R.string.theme).toLowerCase().equals("light")) {
            setTheme(R.style.Light);
        } else {
            setTheme(R.style.Dark);
        }

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        context = this;

        createNotificationChannel();

        isTransactionSafe = true;

        Intent intent = getIntent();
        String extra = intent.getStringExtra(KEY_TARGET);
        // The target is captured here, before the extra is blanked, and the callback below uses
        // this copy.
        String target = extra == null ? "" : extra;

        // Blanking the extra stops the onResume that follows from opening the same target again;
        // the first target reaches MainTabFragment through newInstance instead.
        getIntent().putExtra(KEY_TARGET, "");


        // The entry page is launched when locations arrive, from the cache at once or after the
        // fetch, unless a recreated activity has already restored it.
        LocationRepository.getInstance().loadLocations(locations -> {
            if (getMainTabFragment() == null) launchEntryPage(target);
        });


        // Both callbacks are empty, so the monitor is only registered in onStart and unregistered
        // in onStop.
        mConnectionReceiver = new ConnectionMonitor(new ConnectionMonitor.OnMonitorListener() {
            @Override
            public void onConnect() {

            }

            @Override
            public void onDisconnect() {

            }
        });

        if (res.getBoolean(R.bool.member_center_show_qrcode))
            createShortcuts();

        new MyAppUpdater(this).start();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent lets the onResume that follows read the target carried by the new intent.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        isTransactionSafe = true;
        // The no-network dialog is shown again on every resume while no network is available.
        if (!ConnectionMonitor.isNetworkAvailable(this)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.alert_no_network_available_title)
                    .content(R.string.alert_no_network_available_message)
                    .positiveText(R.string.button_ok)
                    .show();
        }

        String target = getIntent().getStringExtra(KEY_TARGET);
        if (target == null) {
            target = "";
        }

        getIntent().putExtra(KEY_TARGET, "");

        // A non-empty target is handed to the main tab fragment; nothing happens if that fragment
        // has not been added yet.
        if (!target.isEmpty()) {
            openTargetFragment(target);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // launchEntryPage defers until onPostResume.
        isTransactionSafe = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isTransactionSafe = false;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        isTransactionSafe = true;
        // Completes a launch that arrived while commits were not allowed.
        if (isTransactionPending) {
            launchEntryPage(targetTemp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isTransactionSafe = true;
        startMonitoringConnection();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopMonitoringConnection();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.nav_title_notification_center);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(NotificationId.NOTIFY_CENTER, name, importance);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }

    private void createShortcuts() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            // The shortcut relaunches this activity with TARGET_QR_CODE in the target extra, which
            // onCreate or onNewIntent and onResume then route.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity.class);
            intent.putExtra(KEY_TARGET, TARGET_QR_CODE);

            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "id_qr_code")
                    .setShortLabel(getString(R.string.nav_title_qrcode))
                    .setLongLabel(getString(R.string.nav_title_qrcode))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_quick_qrcode))
                    .setIntent(intent)
                    .build();

            // setDynamicShortcuts replaces any existing dynamic shortcuts with this single one.
            shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcut));

        }
    }

    private void openTargetFragment(String target) {
        MainTabFragment mainTabFragment = getMainTabFragment();

        if (mainTabFragment == null)
            return;

        mainTabFragment.gotoTargetFragment(target);
    }

    private MainTabFragment getMainTabFragment() {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Returns the first MainTabFragment held by the fragment manager, or null when none has
        // been added.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainTabFragment)
                return (MainTabFragment) fragment;
        }

        return null;
    }

    private void launchEntryPage(String target) {

        // Deferred launches keep only the latest target; onPostResume retries with it.
        if (!isTransactionSafe) {
            // Defer the fragment transaction until the activity can commit it
            targetTemp = target;
            isTransactionPending = true;
        } else {
            // After adding the fragment, the intent extra and the deferred state are reset so the
            // same target is not launched again.
            ActivitySupport.add(this, MainTabFragment.newInstance(target));
            getIntent().putExtra(KEY_TARGET, "");
            targetTemp = "";
            isTransactionPending = false;
        }
    }

    private synchronized void startMonitoringConnection() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectionReceiver, filter);
    }

    private synchronized void stopMonitoringConnection() {
        unregisterReceiver(mConnectionReceiver);
    }

    public boolean isTransactionSafe() {
        return isTransactionSafe;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused EditText's visible screen rect, focus is cleared and
        // the keyboard hidden. The event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();

            if (view instanceof EditText) {
                Rect rect = new Rect();

                view.getGlobalVisibleRect(rect);

                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();

                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // With an empty back stack, back asks for exit confirmation instead of finishing directly.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            alertExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void alertExitDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.title_exit)
                .positiveText(R.string.text_exit_yes)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    ((Activity) context).finish();

                })
                .negativeText(R.string.text_exit_no)
                .show();
    }

    /**
     * Does nothing until the main tab fragment has been added.
     */
    public void moveBottomNavTo(MainTabFragment.BottomNavItem item) {
        MainTabFragment mainTabFragment = getMainTabFragment();

        if (mainTabFragment == null)
            return;

        mainTabFragment.moveBottomNavTo(item);
    }
}
