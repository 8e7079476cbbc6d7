/*
 * Assigns each bound view field of SpecialLineActiity from the view with the matching id, and sets
 * them all back to null on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument form searches the given root. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time, and the message names the field.
 */
package com.tellavel.bjxing.user.ui.activity.specialrailwayline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class SpecialLineActiity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SpecialLineActiity target;

  @UiThread
  public SpecialLineActiity_ViewBinding(SpecialLineActiity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialLineActiity_ViewBinding(SpecialLineActiity target, View source) {
    this.target = target;

    target.rlStart = Utils.findRequiredView(source, R.id.rl_area_start, "field 'rlStart'");
    target.rlEnd = Utils.findRequiredView(source, R.id.rl_area_end, "field 'rlEnd'");
    target.tvStartPos = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tvStartPos'", TextView.class);
    target.tvEndPos = Utils.findRequiredViewAsType(source, R.id.tv_end_position, "field 'tvEndPos'", TextView.class);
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
    SpecialLineActiity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views.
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
