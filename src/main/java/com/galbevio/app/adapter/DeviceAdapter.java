/*
 * Shows cast devices in a list, one row per ClingDevice, using the platform's simple one-line row.
 * getView lets ArrayAdapter inflate or recycle the row, then replaces its text with the device's
 * friendly name and picks its colour.
 */
package com.galbevio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbevio.app.R;
import com.nesp.android.cling.entity.ClingDevice;

/**
 * 投屏设备列表：显示设备名，正在投屏的设备（friendlyName）高亮
 */
public class DeviceAdapter extends ArrayAdapter<ClingDevice> {
    /**
     * The name each row is compared against. If it is null, no row matches, because equals returns
     * false for a null argument.
     */
    private final String friendlyName;

    public DeviceAdapter(Context context, String friendlyName) {
        super(context, android.R.layout.simple_list_item_1);
        this.friendlyName = friendlyName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        String name = getItem(position).getDevice().getDetails().getFriendlyName();
        textView.setText(name);
        // Both branches set a colour on every bind, so a recycled row never keeps the highlight of
        // the device it showed before.
        textView.setTextColor(getContext().getResources().getColor(name.equals(friendlyName) ? R.color.screen_color : R.color.black));
        return textView;
    }
}
