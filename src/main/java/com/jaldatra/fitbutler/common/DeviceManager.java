package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatra.fitbutler.GApp;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

/**
 * This device's identity as the API sees it.
 */
public class DeviceManager {
    private static DeviceManager sInstance;

    public static DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getUUID() {
        SharedPreferences preferences = GApp.getAppContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The Wi-Fi interface's hardware address, or "" where the system does not tell it. */
    public String getMacAddress() {
        try {
            NetworkInterface wifi = NetworkInterface.getByName("wlan0");
            byte[] address = wifi == null ? null : wifi.getHardwareAddress();
            StringBuilder text = new StringBuilder();
            for (int i = 0; address != null && i < address.length; i++) {
                text.append(i == 0 ? "" : ":").append(String.format("%02X", address[i]));
            }
            return text.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
