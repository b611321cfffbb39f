/*
 * Describes this device to the server, remembers the server host in the ServerInfo preferences,
 * builds the base URL from it, and turns specific HTTP status codes into error toasts.
 * getServerUrl returns null until saveServerInfo has stored a host.
 */
package com.welmevia.waiterrs.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.welmevia.waiterrs.Model.Device;
import com.welmevia.waiterrs.Views.FusionToast;

public class ServerUtil {
    /**
     * The Bluetooth adapter name is preferred as the device name; devices without an adapter fall
     * back to manufacturer plus model. The serial comes from POSUtil.getSerialNo, and the type is
     * always "Client".
     */
    public static Device getDeviceInfo(Context context) {

        Device device = new Device();
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        if (myDevice == null) {
            device.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
        } else {
            device.setDeviceName(myDevice.getName());
        }
        device.setSerialNo(POSUtil.getSerialNo(context));
        device.setType("Client");

        return device;
    }

    public static void saveServerInfo(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ServerInfo", Context.MODE_PRIVATE).edit();
        editor.putString("url", value);
        // apply writes asynchronously, unlike the commit calls in POSUtil, but a read right
        // afterwards in the same process still sees the new value.
        editor.apply();

    }

    public static String getServerUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ServerInfo", Context.MODE_PRIVATE);
        String url = sharedPreferences.getString("url", null);
        if (url != null)
            return "http://" + url + ":8667";
        else
            return null;
    }

    /**
     * Only 403 and 423 produce a toast; any other code is ignored.
     */
    public static void showServerError(int code, Context context) {
        if (code == 403) {
            FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Blocked from Server!");
        } else if (code == 423) {
            FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Limit Reached!");
        }
    }
}
