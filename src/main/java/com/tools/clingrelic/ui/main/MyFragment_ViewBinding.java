/*
 * Connects MyFragment's six view fields to views found under a given root, and later clears them.
 * MyFragment.initView obtains it through ButterKnife.bind and passes the result to setUnbinder.
 */
package com.tools.clingrelic.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.clingrelic.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws here, naming the field, before the fragment
    // can set text or listeners on it.
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tv_yonghuxieyi = Utils.findRequiredViewAsType(source, R.id.tv_yonghuxieyi, "field 'tv_yonghuxieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind throws. Nulling the fields afterwards means
    // the fragment no longer holds the views of a destroyed layout.
    this.target = null;

    target.tvAbout = null;
    target.tvInfo = null;
    target.tvConnect = null;
    target.ll = null;
    target.textView2 = null;
    target.tv_yonghuxieyi = null;
  }
}
