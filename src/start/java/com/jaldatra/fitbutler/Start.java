package com.jaldatra.fitbutler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.jaldatra.fitbutler.app.main.MainActivity;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment;
import com.jaldatra.fitbutler.app.mainTab.MainTabFragment.BottomNavItem;
import com.jaldatra.fitbutler.app.location.LocationRepository;
import com.jaldatra.fitbutler.common.LoginManager;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.ClubApiServer;

/**
 * The README's start: runs MainActivity under Robolectric against the club API stand-in, as a
 * logged-in member, walks through the tabs and a package checkout, and prints what each screen
 * shows; it saves a screenshot of the main screen to target/start.png where native graphics draw.
 * Run with: mvn -B test -Dtest=Start. Its helpers also serve the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static final String MEMBER_TOKEN = "member-token-lin";
    public static ClubApiServer server;

    /** Starts the stand-in, points the app at it, logs the member in and launches the app. */
    public static MainActivity launch() throws Exception {
        server = new ClubApiServer(0);
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty(AppUpdaterUtils.STORE_URL_PROPERTY, base + "store");
        routeAppTo(HttpUrl.get(base));
        login(MEMBER_TOKEN);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> tabScreen(activity) != null);
        return activity;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(AppUpdaterUtils.STORE_URL_PROPERTY);
    }

    /**
     * Sends each request of the app's OkHttp client to base; its path and query stay. Locations
     * cached from an earlier server are dropped.
     */
    public static void routeAppTo(HttpUrl base) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        LocationRepository.sInstance = null;
    }

    /** Keeps a user token as the app keeps it after a login. */
    public static void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginManager.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(LoginManager.KEY_USER_TOKEN, token).commit();
    }

    /** Runs the main looper until the condition holds; answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting");
    }

    public static MainTabFragment mainTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabFragment) {
                return (MainTabFragment) fragment;
            }
        }
        return null;
    }

    /** The screen of the selected tab, or null before the tabs show. */
    public static Fragment tabScreen(MainActivity activity) {
        MainTabFragment mainTab = mainTab(activity);
        return mainTab == null ? null : mainTab.getChildFragmentManager().findFragmentById(R.id.main_tab_container);
    }

    /** The texts shown in a view tree, in layout order. */
    public static String shownTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  | ").append(((TextView) view).getText().toString().replace("\n", "\n  | ")).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        print("Main screen (" + LoginManager.getUserToken() + " logged in)", screen);
        screenshot(screen);

        for (BottomNavItem tab : new BottomNavItem[]{BottomNavItem.NEWS, BottomNavItem.RESTAURANT,
                BottomNavItem.MY_INFO, BottomNavItem.ONLINE_PURCHASE}) {
            activity.moveBottomNavTo(tab);
            waitFor(() -> listShown(activity) && !hasDialog());
            print(tab + " tab", screen);
        }

        RecyclerView packages = activity.findViewById(R.id.recyclerView);
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ((TextView) topScreen(activity).findViewById(R.id.tv_header)).length() > 0 && !hasDialog());
        print("Package (after a tap on the first one)", topScreen(activity));

        topScreen(activity).findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        print("Checkout (after Buy)", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static boolean listShown(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    private static boolean hasDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The screen pushed last. */
    private static View topScreen(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static void print(String title, View view) {
        System.out.println("== " + title + "\n" + shownTexts(view));
    }

    private static void screenshot(View view) {
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
    }
}
