/*
 * Binds the views of the CharterOrderCommitActivity layout onto that activity's fields, and clears
 * them again on unbind. The constructor looks up each view by resource id under a source view and
 * assigns it to the matching field. unbind reverses this by nulling every field. The target
 * reference doubles as the bound flag, so unbind succeeds only once per binding.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CharterOrderCommitActivity_ViewBinding implements Unbinder {
  private CharterOrderCommitActivity target;

  @UiThread
  public CharterOrderCommitActivity_ViewBinding(CharterOrderCommitActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharterOrderCommitActivity_ViewBinding(CharterOrderCommitActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description if the id is
    // missing. The view found under R.id.left is cast to TextView for leftBtn.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftBtn'", TextView.class);
    target.llUpPos = Utils.findRequiredViewAsType(source, R.id.ll_up_pos, "field 'llUpPos'", LinearLayout.class);
    target.tvUpAddress = Utils.findRequiredViewAsType(source, R.id.pick_up_address, "field 'tvUpAddress'", TextView.class);
    target.llUpTime = Utils.findRequiredViewAsType(source, R.id.ll_up_time, "field 'llUpTime'", LinearLayout.class);
    target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.pick_time, "field 'tvPickTime'", TextView.class);
    target.llCarType = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.btSubmitBtn = Utils.findRequiredViewAsType(source, R.id.bt_submit_btn, "field 'btSubmitBtn'", Button.class);
    target.carRemark = Utils.findRequiredViewAsType(source, R.id.car_remark, "field 'carRemark'", RecyclerView.class);
    // includeRemark is kept as a plain View, so no type cast is applied to it.
    target.includeRemark = Utils.findRequiredView(source, R.id.include_remark, "field 'includeRemark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CharterOrderCommitActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call reaches this check and
    // throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.llUpPos = null;
    target.tvUpAddress = null;
    target.llUpTime = null;
    target.tvPickTime = null;
    target.llCarType = null;
    target.tvCarType = null;
    target.btSubmitBtn = null;
    target.carRemark = null;
    target.includeRemark = null;
  }
}
