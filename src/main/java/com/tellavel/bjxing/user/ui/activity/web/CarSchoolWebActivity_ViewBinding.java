/*
 * Fills CarSchoolWebActivity's web view and progress bar fields from its layout, and clears them
 * again. The constructors look the views up; unbind() hands the fields back as null, and a second
 * unbind() throws instead of clearing twice.
 */
package com.tellavel.bjxing.user.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CarSchoolWebActivity_ViewBinding implements Unbinder {
  private CarSchoolWebActivity target;

  @UiThread
  public CarSchoolWebActivity_ViewBinding(CarSchoolWebActivity target) {
    // Uses the window's decor view as the search root, so both ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSchoolWebActivity_ViewBinding(CarSchoolWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout without these views fails here at bind time rather than later.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_info_show, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSchoolWebActivity target = this.target;
    // target doubles as the "still bound" flag: it is nulled before the fields, so any call after
    // the first unbind() lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
  }
}
