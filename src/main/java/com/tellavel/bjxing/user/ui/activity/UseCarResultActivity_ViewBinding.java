/*
 * Connects the five annotated view fields of UseCarResultActivity to the views with matching ids,
 * and clears them again on unbind.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tellavel.bjxing.user.R;

public class UseCarResultActivity_ViewBinding implements Unbinder {
  private UseCarResultActivity target;

  @UiThread
  public UseCarResultActivity_ViewBinding(UseCarResultActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarResultActivity_ViewBinding(UseCarResultActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails binding here
    // rather than later.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.result_time, "field 'mTvTime'", TextView.class);
    target.mTvDis = Utils.findRequiredViewAsType(source, R.id.result_distance, "field 'mTvDis'", TextView.class);
    target.mTvAddStart = Utils.findRequiredViewAsType(source, R.id.result_addr_start, "field 'mTvAddStart'", TextView.class);
    target.mTvAddEnd = Utils.findRequiredViewAsType(source, R.id.result_addr_end, "field 'mTvAddEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarResultActivity target = this.target;
    // Clearing target below makes a second unbind call throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mTvTime = null;
    target.mTvDis = null;
    target.mTvAddStart = null;
    target.mTvAddEnd = null;
  }
}
