/*
 * Wraps a KProgressHUD that shows a spinning indeterminate overlay built from a custom layout,
 * with its text in the Zawgyi-One font. show and dismiss each check the current state first, so
 * repeated calls do nothing extra.
 */
package com.welmevia.waiterrs.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevia.waiterrs.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class Spinner {
    private KProgressHUD hud;
    private TextView wait;

    /**
     * The HUD is built once here and is cancellable, so the user can close it and isShowing can
     * turn false without dismiss being called.
     */
    public Spinner(Context context) {
        View view = View.inflate(context, R.layout.process_dialog_custom_layout, null);
        wait = view.findViewById(R.id.text);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        wait.setTypeface(typeface);
        ImageView loadingimage = view.findViewById(R.id.image_view);
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCustomView(view)
                .setDetailsLabel("")
                .setBackgroundColor(Color.parseColor("#66000000"))
                .setAnimationSpeed(1)
                .setCancellable(true);
    }


    /**
     * A second show while the HUD is visible is ignored rather than passed to hud.show again.
     */
    public void show() {
        if (!hud.isShowing()) {
            hud.show();
        }
    }

    public boolean isShowing() {
        return hud.isShowing();
    }

    public void dismiss() {
        if (hud.isShowing()) {
            hud.dismiss();
        }
    }

}
