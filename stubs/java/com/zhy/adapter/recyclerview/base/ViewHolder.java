/*
 * Stand-in for the ViewHolder of com.zhy's RecyclerView adapter library (not served by any
 * registry): a row of CommonAdapter, with lookups of the row's views by id.
 */
package com.zhy.adapter.recyclerview.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
