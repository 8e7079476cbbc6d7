/*
 * Connects RentCarActivity's annotated fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup throws an
 * exception naming the field if the id is absent or the view has the wrong type. unbind nulls
 * every field and may run only once.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class RentCarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private RentCarActivity target;

  @UiThread
  public RentCarActivity_ViewBinding(RentCarActivity target) {
    // Uses the whole window as the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentCarActivity_ViewBinding(RentCarActivity target, View source) {
    this.target = target;

    target.rlCarType = Utils.findRequiredView(source, R.id.rl_car_type, "field 'rlCarType'");
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.rlDest = Utils.findRequiredView(source, R.id.rl_dest, "field 'rlDest'");
    target.tvDest = Utils.findRequiredViewAsType(source, R.id.tv_dest, "field 'tvDest'", TextView.class);
    target.rlStart = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart'");
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvUserSum = Utils.findRequiredViewAsType(source, R.id.tv_user_sum, "field 'tvUserSum'", EditText.class);
    target.rlTime = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", EditText.class);
    target.tvBackUp = Utils.findRequiredViewAsType(source, R.id.tv_back_up, "field 'tvBackUp'", EditText.class);
    target.tvConfirmOrder = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentCarActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCarType = null;
    target.tvCarType = null;
    target.rlDest = null;
    target.tvDest = null;
    target.rlStart = null;
    target.tvStart = null;
    target.tvUserSum = null;
    target.rlTime = null;
    target.tvTime = null;
    target.tvTel = null;
    target.tvBackUp = null;
    target.tvConfirmOrder = null;
  }
}
