/*
 * Binds the fragment's view fields to views in an inflated layout, and clears them again later.
 * The constructor looks up each view by ID in source and assigns it to the matching @BindView
 * field; a missing view or a view of the wrong type fails with the quoted field name. unbind nulls
 * every field and the target reference.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class PickRideFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private PickRideFragment target;

  @UiThread
  public PickRideFragment_ViewBinding(PickRideFragment target, View source) {
    this.target = target;

    // rlStart and rlEnd are plain Views, so they need no type check; the other fields are checked
    // against their declared classes.
    target.rlStart = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart'");
    target.rlEnd = Utils.findRequiredView(source, R.id.rl_end, "field 'rlEnd'");
    target.tvStartPos = Utils.findRequiredViewAsType(source, R.id.tv_start_pos, "field 'tvStartPos'", TextView.class);
    target.tvEndPos = Utils.findRequiredViewAsType(source, R.id.tv_end_pos, "field 'tvEndPos'", TextView.class);
    target.llTimePicker = Utils.findRequiredViewAsType(source, R.id.ll_timePickerRoot, "field 'llTimePicker'", LinearLayout.class);
    target.confirmOrder = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order, "field 'confirmOrder'", TextView.class);
    target.rvDayPicker = Utils.findRequiredViewAsType(source, R.id.rv_day_picker, "field 'rvDayPicker'", RecyclerView.class);
    target.llHotRoute = Utils.findRequiredViewAsType(source, R.id.ll_hot_route, "field 'llHotRoute'", LinearLayout.class);
    target.timeGroup = Utils.findRequiredViewAsType(source, R.id.ll_time_group, "field 'timeGroup'", LinearLayout.class);
    target.dayGroup = Utils.findRequiredViewAsType(source, R.id.ll_day_group, "field 'dayGroup'", LinearLayout.class);
    target.tvPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tvPriceRange'", TextView.class);
    target.hotRouteRoot = Utils.findRequiredViewAsType(source, R.id.ll_hot_route_root, "field 'hotRouteRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickRideFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStart = null;
    target.rlEnd = null;
    target.tvStartPos = null;
    target.tvEndPos = null;
    target.llTimePicker = null;
    target.confirmOrder = null;
    target.rvDayPicker = null;
    target.llHotRoute = null;
    target.timeGroup = null;
    target.dayGroup = null;
    target.tvPriceRange = null;
    target.hotRouteRoot = null;
  }
}
