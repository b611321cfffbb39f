/*
 * Fills MainActivity's four @BindView fields by looking up each view by id, and sets them back to
 * null on unbind. The target reference is held so unbind can be called only once.
 */
package com.welmevia.waiterrs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // message names the field.
        target.takeaway_layout = Utils.findRequiredViewAsType(source, R.id.takeaway_layout, "field 'takeaway_layout'", LinearLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.powerBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_power, "field 'powerBtn'", ImageButton.class);
        target.restaurantnameTxt = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'restaurantnameTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.takeaway_layout = null;
        target.navigationView = null;
        target.powerBtn = null;
        target.restaurantnameTxt = null;
    }
}
