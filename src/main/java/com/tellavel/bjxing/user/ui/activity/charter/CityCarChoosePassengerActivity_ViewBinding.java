/*
 * Attaches sixteen views of the CityCarChoosePassengerActivity layout to that activity's fields
 * and releases them on unbind. Views are found by id under a source view, by default the window's
 * decor view. A missing id stops construction with an exception naming the field. unbind nulls the
 * same fields and leaves target null, so it can run only once.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CityCarChoosePassengerActivity_ViewBinding implements Unbinder {
  private CityCarChoosePassengerActivity target;

  @UiThread
  public CityCarChoosePassengerActivity_ViewBinding(CityCarChoosePassengerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCarChoosePassengerActivity_ViewBinding(CityCarChoosePassengerActivity target,
      View source) {
    this.target = target;

    // addPassagerBtn, carPickArea and carBackArea are plain Views with no cast, so any view type
    // under those ids is accepted.
    target.addPassagerBtn = Utils.findRequiredView(source, R.id.add_passager, "field 'addPassagerBtn'");
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.carPickArea = Utils.findRequiredView(source, R.id.car_pick_area, "field 'carPickArea'");
    target.pickAddress = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'pickAddress'", TextView.class);
    target.carBackArea = Utils.findRequiredView(source, R.id.car_back_area, "field 'carBackArea'");
    target.backAddress = Utils.findRequiredViewAsType(source, R.id.back_address, "field 'backAddress'", TextView.class);
    target.tvSeatsSum = Utils.findRequiredViewAsType(source, R.id.tv_seats_sum, "field 'tvSeatsSum'", TextView.class);
    target.tvInsuranceTitle = Utils.findRequiredViewAsType(source, R.id.tv_insurance_title, "field 'tvInsuranceTitle'", TextView.class);
    // The field tvReturnTitle is filled from R.id.tv_return_tips. Ids do not always match field
    // names, so search by id when editing the layout.
    target.tvReturnTitle = Utils.findRequiredViewAsType(source, R.id.tv_return_tips, "field 'tvReturnTitle'", TextView.class);
    target.tvSeatPos = Utils.findRequiredViewAsType(source, R.id.tv_seat_pos, "field 'tvSeatPos'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    // The remark box must be an EditText, the user list a RecyclerView and the tb_ticket_need view
    // a Switch, or the typed lookup fails.
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'mRvUser'", RecyclerView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.tb_ticket_need, "field 'mSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityCarChoosePassengerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is cleared here. A field added to the constructor needs a matching
    // line, so the activity does not keep views after unbind.
    target.addPassagerBtn = null;
    target.tvUserNum = null;
    target.tvMoney = null;
    target.tvCommit = null;
    target.carPickArea = null;
    target.pickAddress = null;
    target.carBackArea = null;
    target.backAddress = null;
    target.tvSeatsSum = null;
    target.tvInsuranceTitle = null;
    target.tvReturnTitle = null;
    target.tvSeatPos = null;
    target.tvTel = null;
    target.mEtRemark = null;
    target.mRvUser = null;
    target.mSwitch = null;
  }
}
