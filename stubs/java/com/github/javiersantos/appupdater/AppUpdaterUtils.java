package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for AppUpdater's AppUpdaterUtils (not served by any registry). It asks a store for the
 * latest version of this app: GET {store}?id={package} answers {"latestVersion": "x.y.z",
 * "url": "..."}. The store's address is the system property "appupdater.store.url"; unset, the
 * check fails. The listener hears the result on the main thread.
 */
public class AppUpdaterUtils {
    public static final String STORE_URL_PROPERTY = "appupdater.store.url";

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String store = System.getProperty(STORE_URL_PROPERTY, "");
        if (store.isEmpty()) {
            mainHandler.post(() -> listener.onFailed(AppUpdaterError.STORE_NOT_SET));
            return;
        }
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(
                    new URL(store + "?id=" + context.getPackageName()).openStream(), StandardCharsets.UTF_8)) {
                JsonObject answer = JsonParser.parseReader(reader).getAsJsonObject();
                Update update = new Update(answer.get("latestVersion").getAsString(), new URL(answer.get("url").getAsString()));
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                boolean isNewer = isNewer(update.getLatestVersion(), installed);
                mainHandler.post(() -> listener.onSuccess(update, isNewer));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE));
            }
        }).start();
    }

    /** Compares dot-separated numbers from the left; a missing part counts as 0. */
    private static boolean isNewer(String latest, String installed) {
        String[] latestParts = latest.split("\\.");
        String[] installedParts = installed.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, installedParts.length); i++) {
            int a = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            int b = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
