/*
 * Connects each view field of PickRideActivity to the layout view with its id, so that
 * ButterKnife.bind(this) in onCreate fills them before any listener is set. Every lookup is
 * required and fails with a message naming the field when the id is absent. unbind clears all the
 * fields and may be called only once.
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

public class PickRideActivity_ViewBinding implements Unbinder {
  private PickRideActivity target;

  @UiThread
  public PickRideActivity_ViewBinding(PickRideActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickRideActivity_ViewBinding(PickRideActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, and the message names the field to be
    // filled.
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
    PickRideActivity target = this.target;
    // A second unbind is rejected because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call fails at the check
    // above.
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
