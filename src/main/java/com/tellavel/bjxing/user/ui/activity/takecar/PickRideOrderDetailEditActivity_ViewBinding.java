/*
 * Connects each @BindView field of PickRideOrderDetailEditActivity to its view by resource id, and
 * later clears those fields again. Each lookup is required, so a missing id, or a view that is not
 * the declared type, makes binding fail with a message naming the field. unbind forgets the target
 * before clearing the fields, so a second call throws rather than running again.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class PickRideOrderDetailEditActivity_ViewBinding implements Unbinder {
  private PickRideOrderDetailEditActivity target;

  @UiThread
  public PickRideOrderDetailEditActivity_ViewBinding(PickRideOrderDetailEditActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set; onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickRideOrderDetailEditActivity_ViewBinding(PickRideOrderDetailEditActivity target,
      View source) {
    this.target = target;

    // Typed lookups cast the found view to the class given; the field name in quotes is used only
    // in the error message.
    target.tvStartPos = Utils.findRequiredViewAsType(source, R.id.tv_start_pos, "field 'tvStartPos'", TextView.class);
    target.tvStartPosDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_pos_detail, "field 'tvStartPosDetail'", TextView.class);
    target.tvEndPos = Utils.findRequiredViewAsType(source, R.id.tv_end_pos, "field 'tvEndPos'", TextView.class);
    target.tvEndPosDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_pos_detail, "field 'tvEndPosDetail'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvMilse = Utils.findRequiredViewAsType(source, R.id.tv_milse, "field 'tvMilse'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.cbNeedInvoice = Utils.findRequiredViewAsType(source, R.id.cb_need_invoice, "field 'cbNeedInvoice'", CheckBox.class);
    target.tvPriceFinal = Utils.findRequiredViewAsType(source, R.id.tv_price_final, "field 'tvPriceFinal'", TextView.class);
    target.llPassagerRoot = Utils.findRequiredViewAsType(source, R.id.ll_passager_root, "field 'llPassagerRoot'", LinearLayout.class);
    target.reMarkEditText = Utils.findRequiredViewAsType(source, R.id.remarks_EditText, "field 'reMarkEditText'", EditText.class);
    // Fields declared as plain View are found without a type check, because any view satisfies
    // them.
    target.mCVRemark = Utils.findRequiredView(source, R.id.cv_remark, "field 'mCVRemark'");
    target.addPassagerBtn = Utils.findRequiredView(source, R.id.ll_add_user, "field 'addPassagerBtn'");
    target.confirmOrder = Utils.findRequiredView(source, R.id.tv_confirm_order, "field 'confirmOrder'");
    target.tvPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_price_detail, "field 'tvPriceDetail'", TextView.class);
    target.passagerDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'passagerDelete'");
    target.tvFinish = Utils.findRequiredView(source, R.id.tv_finish_btn, "field 'tvFinish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickRideOrderDetailEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind hits the check
    // above and throws instead of nulling the fields twice.
    this.target = null;

    // Each bound field is set to null so the bound views are no longer referenced from the
    // activity.
    target.tvStartPos = null;
    target.tvStartPosDetail = null;
    target.tvEndPos = null;
    target.tvEndPosDetail = null;
    target.tvStartTime = null;
    target.tvMilse = null;
    target.tvPrice = null;
    target.tvUserNum = null;
    target.cbNeedInvoice = null;
    target.tvPriceFinal = null;
    target.llPassagerRoot = null;
    target.reMarkEditText = null;
    target.mCVRemark = null;
    target.addPassagerBtn = null;
    target.confirmOrder = null;
    target.tvPriceDetail = null;
    target.passagerDelete = null;
    target.tvFinish = null;
  }
}
