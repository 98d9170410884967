/*
 * Connects MainActivity's view fields to the views found under a given root. The constructor looks
 * up eight views by resource id and stores each one on the activity, and unbind later clears those
 * same fields. The constructor must run before the activity reads any of the fields, and unbind
 * may be called only once.
 */
package com.tools.clingrelic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.clingrelic.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout change fails at binding time instead of leaving a null
    // for later.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.imgAll = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'imgAll'", ImageView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.imgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'imgMy'", ImageView.class);
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.rl_html = Utils.findRequiredViewAsType(source, R.id.rl_html, "field 'rl_html'", RelativeLayout.class);
    target.img_html = Utils.findRequiredViewAsType(source, R.id.img_html, "field 'img_html'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind hits the check above and throws
    // instead of silently repeating the work.
    this.target = null;

    target.flLayout = null;
    target.imgAll = null;
    target.rlAll = null;
    target.imgMy = null;
    target.rlMy = null;
    target.llMenu = null;
    target.rl_html = null;
    target.img_html = null;
  }
}
