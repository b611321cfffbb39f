/*
 * Shows Bluetooth devices in a list, one row per device with its name and hardware address. The
 * adapter keeps its own reference to the list it hands to ArrayAdapter. getView reads each row's
 * device from that reference by position, and it inflates the device_name layout only when the
 * list view offers no recycled row.
 */
package com.welmevia.waiterrs.Adapters;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welmevia.waiterrs.R;

import java.util.List;

public class BluetoothDeviceViewAdapter extends ArrayAdapter<BluetoothDevice> {
    /**
     * The same list given to the superclass; getView takes names and addresses from it by
     * position.
     */
    List<BluetoothDevice> deviceInfoArrayList;
    Context context;


    public BluetoothDeviceViewAdapter(Context context, int resource, int textViewResourceId, List<BluetoothDevice> deviceInfoArrayList) {
        super(context, resource, textViewResourceId, deviceInfoArrayList);
        this.context = context;
        this.deviceInfoArrayList = deviceInfoArrayList;
    }

    /**
     * Holds the row's two text views. A new one is built on every getView call and is not stored
     * on the row, so each call looks both views up again.
     */
    static class ViewHolder{
        TextView deviceName;
        TextView deviceAddress;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is offered; a recycled row is reused and
        // both of its texts are overwritten below.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.device_name, parent,false);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
        viewHolder.deviceAddress = (TextView)convertView.findViewById(R.id.device_address);

        viewHolder.deviceName.setText(deviceInfoArrayList.get(position).getName());
        viewHolder.deviceAddress.setText(deviceInfoArrayList.get(position).getAddress());
        return convertView;

    }
}
