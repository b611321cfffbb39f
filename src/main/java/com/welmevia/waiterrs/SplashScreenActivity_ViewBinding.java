/*
 * Connects SplashScreenActivity to its layout by assigning the LinearLayout with id splash_screen
 * to avtivitySplashScreen. The field is cleared again on unbind. The one-argument constructor
 * searches the activity's window decor view, so the activity's content view must already be set.
 */
package com.welmevia.waiterrs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.avtivitySplashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'avtivitySplashScreen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avtivitySplashScreen = null;
  }
}
