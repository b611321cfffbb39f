/*
 * Shows a dialog that lists the Bluetooth devices already bonded to this device and those found by
 * a discovery scan, and reports the address of a tapped entry to a DeviceConnectListener.
 * onCreateView inflates the layout and builds two adapters over pairedDeviceInfoList and
 * newDeviceInfoList. It then registers mReceiver for device-found and discovery-finished
 * broadcasts and fills the paired list from the adapter's bonded devices. The scan button starts
 * discovery through doDiscovery and posts runnableCode, which counts seconds down on the button
 * through count until it re-enables it. onDestroyView cancels discovery and unregisters the
 * receiver.
 */
package com.welmevia.waiterrs.Views;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welmevia.waiterrs.Adapters.BluetoothDeviceViewAdapter;
import com.welmevia.waiterrs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceNearByListDialog extends DialogFragment {

    /**
     * Key put on the Intent built in both item click handlers.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
/**
 * Enables the debug log line in doDiscovery.
 */
private static final boolean D = true;
    /**
     * Item click handlers read these lists by row position, so a row's index in its adapter must
     * match its index in the list.
     */
    List<BluetoothDevice>pairedDeviceInfoList,newDeviceInfoList;
    private BluetoothDeviceViewAdapter mPairedDevicesArrayAdapter ,mNewDevicesArrayAdapter ;
    private BluetoothAdapter mBtAdapter;
    Button scanButton;
    private   View mainLayoutView;
    int width,height;
    Dialog mDialog;
    Toolbar toolbar;
     /**
      * Seconds left in the scan countdown; the scan button sets it to 11 and runnableCode lowers
      * it by one each tick.
      */
     int count=0;
    Handler handler;
    /**
     * While true, runnableCode neither updates the button nor reposts itself.
     */
    boolean stop;
    private DeviceConnectListener deviceConnectListener;


    public BluetoothDeviceNearByListDialog() {
        // Required empty public constructor
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The size is set again in onResume. For example, a 1080x1920 screen gives 6*1080/7 = 925
        // by 4*1920/5 = 1536 pixels; multiplying before the integer division keeps the truncation
        // to the last step.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("Bluetooth");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        dialog.getWindow().setLayout(6 * screenWidth / 7, 4 * screenHeight / 5);
        mDialog=dialog;
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
         // Inflated with no parent, so the dialog size comes from the window settings here and in
         // onResume, not from the layout root.
         mainLayoutView = inflater.inflate(R.layout.bluetooth_device_list, null);
         scanButton=mainLayoutView.findViewById(R.id.button_scan);
   // A Handler made with no Looper uses the calling thread's Looper, so runnableCode runs on the
   // thread that may touch scanButton.
   handler=new Handler();
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                v.setVisibility(View.VISIBLE);
                // The button shows 12 first, then ticks one second apart show 11 down to 1, and at
                // count 0 it resets to "Scan", about 12 seconds in all.
                scanButton.setText("Scanning (12 sec)");
                count=11;
                // Disabling the button keeps a second click from posting a second countdown chain
                // while one is running.
                scanButton.setEnabled(false);
                handler.postDelayed(runnableCode, 1000);

            }
        });



        pairedDeviceInfoList=new ArrayList<>();
        newDeviceInfoList=new ArrayList<>();
        mPairedDevicesArrayAdapter = new BluetoothDeviceViewAdapter(mainLayoutView.getContext(),R.layout.device_name,R.layout.device_name,pairedDeviceInfoList);
        mNewDevicesArrayAdapter = new BluetoothDeviceViewAdapter(mainLayoutView.getContext(),R.layout.device_name,R.layout.device_name,newDeviceInfoList);
        ListView pairedListView = mainLayoutView.findViewById(R.id.paired_devices);

        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
                // Cancel discovery because it's costly and we're about to connect
                mBtAdapter.cancelDiscovery();
                // arg2 is the tapped row's position, used as an index into the backing list.
                String  address = (pairedDeviceInfoList.get(arg2)).getAddress();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
                if (deviceConnectListener != null) {
                    deviceConnectListener.onDeviceConnect(address);
                }
            }


        });


        ListView newDevicesListView = mainLayoutView.findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {

                // Unlike the paired handler, this one leaves any running discovery going.
                String address =newDeviceInfoList.get(arg2).getAddress();

                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
                if (deviceConnectListener != null) {
                    deviceConnectListener.onDeviceConnect(address);
                }

            }
        });
             // The same receiver is registered twice with separate filters, so it gets both
             // actions; a single unregisterReceiver call removes every filter registered for it.
             IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mainLayoutView.getContext().registerReceiver(mReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mainLayoutView.getContext().registerReceiver(mReceiver, filter);

        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            // The new-devices title is shown whether or not a scan has run.
            mainLayoutView.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

            // Get a set of currently paired devices
              Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            // If there are paired devices, add each one to the ArrayAdapter
            if (pairedDevices.size() > 0) {
                // The paired title only appears when there is at least one bonded device.
                mainLayoutView.findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);

                Log.w("SIZE",pairedDevices.size()+"SSS");
                // A fresh adapter over the same pairedDeviceInfoList is attached before the
                // devices are added, so the list view shows each added device.
                mPairedDevicesArrayAdapter =  new BluetoothDeviceViewAdapter(mainLayoutView.getContext(),R.layout.device_name,R.layout.device_name,pairedDeviceInfoList);
                pairedListView.setAdapter(mPairedDevicesArrayAdapter);
                for (BluetoothDevice device : pairedDevices) {
                        mPairedDevicesArrayAdapter.add(device);
                }
            }




        return mainLayoutView;
    }

    @Override
    public void onResume() {


        // Uses the same 6/7 width and 4/5 height as onCreateDialog, taken from the current display
        // metrics on every resume and applied before super.onResume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        params.width = 6 *  screenWidth / 7;
        params.height = 4 *  screenHeight / 5;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView's registrations and stops a scan still running, so a dismissed or
        // recreated list neither leaks nor receives twice.
        mBtAdapter.cancelDiscovery();
        mainLayoutView.getContext().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * Gets the MAC address string of the device tapped in either list.
     */
    public interface DeviceConnectListener {
        public void onDeviceConnect(String address);
    }
    public void setDeviceConnectListener(DeviceConnectListener deviceConnectListener) {
        this.deviceConnectListener = deviceConnectListener;
    }
    /**
     * Runs on the main thread for the two actions registered in onCreateView.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.w("HEREE",action);
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it, because it's been listed already
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    Log.w("DEVICE ","FOLUND");
                    Log.w("DEVICE NAME",String.valueOf(device.getName()));
                        // Removing the device before adding it keeps a device that discovery
                        // reports more than once from being listed twice; BluetoothDevice
                        // instances compare equal by address.
                        mNewDevicesArrayAdapter.remove(device);
                        mNewDevicesArrayAdapter.add(device);
                        mNewDevicesArrayAdapter.notifyDataSetChanged();
                }
                // When discovery is finished, show the scan button again
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Only the visibility changes here; the countdown in runnableCode resets the text
                // and enabled state.
                scanButton.setVisibility(View.VISIBLE);


            }


        }
    };


    /**
     * Cancels a scan that is still running so each click starts a new one; startDiscovery returns
     * at once and results arrive later as ACTION_FOUND broadcasts to mReceiver.
     */
    private void doDiscovery() {
        if (D) Log.d("B DIALOG", "doDiscovery()");

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Counts the scan down once a second on the button
            if (!stop) {
                if (count>0) {
                    scanButton.setText("Scanning ("+count+" sec)");
                    // Reposted before count is lowered, so the next tick one second later sees the
                    // smaller value.
                    handler.postDelayed(runnableCode, 1000);


                    if (count % 3 == 1 ) {


                    } else if (count % 3 == 2) {


                    } else if (count % 3 == 0) {

                    }
                } else if (count == 0) {
                   // Reached on the tick after count 1; nothing reposts here, so the countdown
                   // ends.
                   scanButton.setText("Scan");
                    scanButton.setEnabled(true);

                }

                // After the reset, count drops to -1, so neither branch matches if the runnable
                // runs again.
                count--;
            }
        }
    };

}
