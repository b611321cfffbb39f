/*
 * Binds ServerSettingsFragment's only bound field, serverIpInput, to the severIpInput view and
 * nulls it on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.welmevia.waiterrs.Fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmevia.waiterrs.R;

public class ServerSettingsFragment_ViewBinding implements Unbinder {
    private ServerSettingsFragment target;

    @UiThread
    public ServerSettingsFragment_ViewBinding(ServerSettingsFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks that id or the view is not an EditText.
        target.serverIpInput = Utils.findRequiredViewAsType(source, R.id.severIpInput, "field 'serverIpInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serverIpInput = null;
    }
}
