/*
 * Backs a list view with Bluetooth devices, one row per device with its name and address.
 * setDataList swaps in the new list and asks the view to redraw. The list is held as given, not
 * copied, so later changes to it appear only after the next notify.
 */
package com.jd.clp.jtms.util.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.clp.jtms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Bluetooth devices, a row each with the name and the address.
 */
public class MyBluetoothAdapter extends BaseAdapter {
    private final Context context;
    private List<BluetoothDevice> dataList = new ArrayList<>();

    public MyBluetoothAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<BluetoothDevice> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a device only while the order of
        // the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only filled again; a row is inflated only when none is passed in. A
        // device with a null name shows an empty name field.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_devices, parent, false);
        }
        BluetoothDevice device = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.bluetooth_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_address)).setText(device.getAddress());
        return convertView;
    }
}
