/*
 * Binds eleven views of a RentCarDetailActivity to its fields by resource ID, then clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches the given root. The target is stored so that unbind can null the same
 * fields. Bind once, then unbind once; a second unbind throws.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class RentCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private RentCarDetailActivity target;

  @UiThread
  public RentCarDetailActivity_ViewBinding(RentCarDetailActivity target) {
    // The whole window's decor view is the search root, so every ID must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentCarDetailActivity_ViewBinding(RentCarDetailActivity target, View source) {
    this.target = target;

    // If an ID is not found under source, each lookup throws with a message naming the field, and
    // the TextView lookups also check the type; the rl rows stay plain Views.
    target.rlCarType = Utils.findRequiredView(source, R.id.rl_car_type, "field 'rlCarType'");
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.rlDest = Utils.findRequiredView(source, R.id.rl_dest, "field 'rlDest'");
    target.tvDest = Utils.findRequiredViewAsType(source, R.id.tv_dest, "field 'tvDest'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvUserSum = Utils.findRequiredViewAsType(source, R.id.tv_user_sum, "field 'tvUserSum'", TextView.class);
    target.rlTime = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvBackUp = Utils.findRequiredViewAsType(source, R.id.tv_back_up, "field 'tvBackUp'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentCarDetailActivity target = this.target;
    // A second call, or a call after clearing, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so that the binding no longer holds the activity.
    this.target = null;

    // Nulling each view lets the view tree be freed even while the activity object lives on.
    target.rlCarType = null;
    target.tvCarType = null;
    target.rlDest = null;
    target.tvDest = null;
    target.tvStart = null;
    target.tvUserSum = null;
    target.rlTime = null;
    target.tvTime = null;
    target.tvTel = null;
    target.tvBackUp = null;
    target.tvOrderStatus = null;
  }
}
