/*
 * Binds FoundFragment's tlTab and vpContent to their views from the layout by id, and clears those
 * fields again on unbind.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbevio.app.R;

public class FoundFragment_ViewBinding implements Unbinder {
    private FoundFragment target;

    public FoundFragment_ViewBinding(FoundFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_found_tab, "field 'tlTab'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_found_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FoundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of clearing again.
        this.target = null;

        target.tlTab = null;
        target.vpContent = null;
    }
}
