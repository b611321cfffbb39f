/*
 * Lets a fragment pick a nearby Bluetooth device, open an RFCOMM socket to it and then read or
 * write through that socket's streams. createConnection asks the user to turn Bluetooth on if it
 * is off, then shows the nearby-device dialog. The chosen address arrives in onDeviceConnect or
 * onActivityResultBluetooth, and either one runs ConnectionProgress in the background. The socket
 * and the device are static, so every instance shares them. Progress, success and failure are
 * reported to the JobListener on the UI thread.
 */
package com.welmevia.waiterrs.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welmevia.waiterrs.Views.BluetoothDeviceNearByListDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothUtil implements BluetoothDeviceNearByListDialog.DeviceConnectListener {
    private static BluetoothUtil bluetoothUtil;
    /**
     * Static: each new instance replaces it with a fresh dialog that reports back to that
     * instance.
     */
    private static BluetoothDeviceNearByListDialog nearByListDialog;
    private static final int REQUEST_CONNECT_DEVICE = 20;
    private static final int REQUEST_ENABLE_BT = 17;
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static, so isConnected and the stream getters see the last socket opened by any instance;
     * closeSocket sets it back to null.
     */
    private static BluetoothSocket mmSocket;
    private static BluetoothDevice device;
    private Fragment fragment;
    private JobListener bluetoothConnectionListener;
    private boolean isDialog;

    private BluetoothUtil(@NonNull Fragment fragment) {
        this.fragment = fragment;
        nearByListDialog = new BluetoothDeviceNearByListDialog();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        nearByListDialog.setDeviceConnectListener(this);
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    /**
     * Reuses the stored instance and points it at the given fragment, so dialogs and activity
     * results go through the current screen; if there is none, it builds a new one.
     */
    public static BluetoothUtil getInstance(@NonNull Fragment fragment) {
        if (bluetoothUtil != null) {
            bluetoothUtil.fragment = fragment;
            return bluetoothUtil;
        } else
            return new BluetoothUtil(fragment);
    }

    /**
     * Works only after a connection succeeds, because mmSocket is null before the first connect
     * and after closeSocket.
     */
    public OutputStream getOutputStream() throws IOException {
        return mmSocket.getOutputStream();
    }

    public InputStream getInputStream() throws IOException {
        return mmSocket.getInputStream();
    }

    /**
     * If Bluetooth is off, the result of the system prompt returns to the fragment with
     * REQUEST_ENABLE_BT, and the fragment must pass it to onActivityResultBluetooth before the
     * device dialog can open.
     */
    public void createConnection(boolean isDialog) {
        this.isDialog = isDialog;
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            fragment.startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
        } else {
            if (isDialog) {
                nearByListDialog.show(fragment.getFragmentManager(), "dg");
            } else {
                nearByListDialog.show(fragment.getFragmentManager(), "dg");
            }
        }
    }

    /**
     * Must be called from the fragment's onActivityResult. REQUEST_ENABLE_BT with RESULT_OK shows
     * the device dialog, and a cancelled prompt does nothing. REQUEST_CONNECT_DEVICE with
     * RESULT_OK reads the address from the EXTRA_DEVICE_ADDRESS extra and connects to it. Other
     * request codes are ignored.
     */
    public void onActivityResultBluetooth(int requestCode, int resultCode, Intent data) {
        Log.w("herer", "blue result");
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    if (isDialog) {
                        nearByListDialog.show(fragment.getFragmentManager(), "dg");
                    } else {
                        nearByListDialog.show(fragment.getFragmentManager(), "dg");
                    }
                }
                break;
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    Log.w("CONE", "HERE");
                    String address = data.getExtras()
                            .getString(EXTRA_DEVICE_ADDRESS);
                    device = mBluetoothAdapter.getRemoteDevice(address);
                    new ConnectionProgress().execute();
                }
        }
    }

    /**
     * Closes any earlier socket before creating the new one, so only one is held at a time.
     * connect blocks until the link is up or throws IOException, which is why this runs inside
     * ConnectionProgress and off the UI thread. Being synchronized stops two attempts from
     * swapping mmSocket at the same time.
     */
    private synchronized void connectBluetoothSocket() throws IOException {
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
        if (mmSocket != null) mmSocket.close();
        Log.w("Make", "new Socket");
        mmSocket = device.createRfcommSocketToServiceRecord(uuid);
        if (!mmSocket.isConnected()) {
            mmSocket.connect();
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Returns false when no socket exists, for example before the first connect or after
     * closeSocket.
     */
    public boolean isConnected() {
        if (mmSocket != null)
            return mmSocket.isConnected();
        else
            return false;
    }

    public void setBluetoothConnectionListener(JobListener bluetoothConnectionListener) {
        this.bluetoothConnectionListener = bluetoothConnectionListener;
    }

    @Override
    public void onDeviceConnect(String address) {
        device = mBluetoothAdapter.getRemoteDevice(address);
        new ConnectionProgress().execute();
        if (nearByListDialog.isVisible()) nearByListDialog.dismiss();
    }

    /**
     * Runs one connection attempt. onPreExecute reports onPrepare; doInBackground opens the socket
     * and reports onSuccess, or on IOException closes the socket and reports onFailure. Each
     * listener call is posted to the activity's UI thread and is skipped when the fragment is
     * detached or no listener is set.
     */
    private class ConnectionProgress extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                connectBluetoothSocket();
                if (device != null) {
                    if (fragment != null && fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(bluetoothConnectionListener!=null)
                            bluetoothConnectionListener.onSuccess();
                        }
                    });
                } else {
                    if (fragment != null && fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(bluetoothConnectionListener!=null){
                                bluetoothConnectionListener.onFailure();
                                closeSocket();
                            }

                        }
                    });
                }
            } catch (IOException e) {
                // The half-open socket is closed here, on the background thread, so isConnected
                // already returns false when the listener hears of the failure.
                e.printStackTrace();
                Log.w("here", "exvception");
                closeSocket();
                if (fragment != null && fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bluetoothConnectionListener!=null){
                            bluetoothConnectionListener.onFailure();
                        }
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (fragment != null && fragment.getActivity() != null) fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(bluetoothConnectionListener!=null){
                        bluetoothConnectionListener.onPrepare();
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(String o) {

        }
    }

    /**
     * An error while closing is only logged, and the field is set to null either way.
     */
    private void closeSocket() {
        try {
            if (mmSocket != null) mmSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mmSocket = null;

    }

    /**
     * Callbacks for a connection attempt; this class posts each call it makes to the UI thread.
     */
    public interface JobListener {
        public void onSuccess();

        public void onPrepare();

        public void onDisconnected();

        public void onFailure();
    }
}
