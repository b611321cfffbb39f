package com.welmevia.waiterrs.utils;

import java.net.NetworkInterface;
import java.util.Collections;

public class ConnectivityUtil {

    /**
     * The Wi-Fi interface's hardware address as "AA:BB:CC:DD:EE:FF", or "" when there is none or it
     * cannot be read (Android 6 and later hide it from apps). The empty result is the literal "",
     * which POSUtil.checkSerial compares with ==.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
