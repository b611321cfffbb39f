/*
 * Binds SettingListFragment's titleListRV field to the titlelistRV RecyclerView and nulls it on
 * unbind. Unbinding twice throws IllegalStateException.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class SettingListFragment_ViewBinding implements Unbinder {
    private SettingListFragment target;

    @UiThread
    public SettingListFragment_ViewBinding(SettingListFragment target, View source) {
        this.target = target;

        // Fails with an exception naming titleListRV if the id is absent or the view is not a
        // RecyclerView.
        target.titleListRV = Utils.findRequiredViewAsType(source, R.id.titlelistRV, "field 'titleListRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleListRV = null;
    }
}
