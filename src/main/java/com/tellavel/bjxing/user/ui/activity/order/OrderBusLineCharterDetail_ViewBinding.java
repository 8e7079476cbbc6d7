/*
 * Connects the view fields of OrderBusLineCharterDetail to the views in its layout, and later
 * disconnects them. The constructor looks up each view by its resource id under a root view and
 * stores it directly into the target's package-visible fields, so the activity must have set its
 * content view before a binding is built. unbind() drops the held target and sets the same fields
 * back to null, and it can succeed only once per binding. The fields cover the order summary, the
 * passenger list, the driver panel, the wait and rating panels, the pull-to-refresh container and
 * the bottom confirm button.
 */
package com.tellavel.bjxing.user.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.tellavel.bjxing.user.R;

public class OrderBusLineCharterDetail_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null once unbind() has run, and that is
   * how a second unbind is detected.
   */
  private OrderBusLineCharterDetail target;

  /**
   * Searches the activity's whole window, with its decor view as the root, so every id below is
   * looked for anywhere in the window's view tree.
   */
  @UiThread
  public OrderBusLineCharterDetail_ViewBinding(OrderBusLineCharterDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each lookup fails at once if the id is missing under
   * source, with the quoted description naming the field in the error. The typed lookups also fail
   * if the view has another class. A layout change that drops or retypes one of these ids
   * therefore makes the screen fail to open rather than leaving a field null.
   */
  @UiThread
  public OrderBusLineCharterDetail_ViewBinding(OrderBusLineCharterDetail target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvStartPos = Utils.findRequiredViewAsType(source, R.id.tv_start_pos, "field 'tvStartPos'", TextView.class);
    target.tvStartPosDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_pos_detail, "field 'tvStartPosDetail'", TextView.class);
    target.tvEndPos = Utils.findRequiredViewAsType(source, R.id.tv_end_pos, "field 'tvEndPos'", TextView.class);
    target.tvEndPosDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_pos_detail, "field 'tvEndPosDetail'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ivCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'ivCarImg'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvMilse = Utils.findRequiredViewAsType(source, R.id.tv_milse, "field 'tvMilse'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.llPassagerRoot = Utils.findRequiredViewAsType(source, R.id.ll_passager_root, "field 'llPassagerRoot'", LinearLayout.class);
    target.cbNeedInvoice = Utils.findRequiredViewAsType(source, R.id.cb_need_invoice, "field 'cbNeedInvoice'", CheckBox.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The field name and the id differ here (tvCancle against tv_cancle_order); the quoted string
    // only feeds error messages, so renaming either side means editing this line.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order, "field 'tvCancle'", TextView.class);
    // driverArea, timeWaitArea, rateArea and rlBottomBtn use the untyped lookup, so they are plain
    // View fields and any view class in the layout is accepted for them.
    target.driverArea = Utils.findRequiredView(source, R.id.driver_area, "field 'driverArea'");
    // The ...Driver fields here and tvDriverName, textCarLicense and tvPhone further down are
    // bound to distinct ids, so each pair refers to two separate views.
    target.tvSstatusDriver = Utils.findRequiredViewAsType(source, R.id.tv_status_driver, "field 'tvSstatusDriver'", TextView.class);
    target.tvDriverNameDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver_name_driver, "field 'tvDriverNameDriver'", TextView.class);
    target.textCarLicenseDriver = Utils.findRequiredViewAsType(source, R.id.text_car_license_driver, "field 'textCarLicenseDriver'", TextView.class);
    target.tvPhoneDriver = Utils.findRequiredViewAsType(source, R.id.tv_phone_driver, "field 'tvPhoneDriver'", TextView.class);
    target.llContactServiceDriver = Utils.findRequiredViewAsType(source, R.id.ll_contact_service_driver, "field 'llContactServiceDriver'", LinearLayout.class);
    target.rlContactServiceGroup = Utils.findRequiredViewAsType(source, R.id.rl_contact_service_group, "field 'rlContactServiceGroup'", RelativeLayout.class);
    target.timeWaitArea = Utils.findRequiredView(source, R.id.time_wait_area, "field 'timeWaitArea'");
    target.rateArea = Utils.findRequiredView(source, R.id.rate_area, "field 'rateArea'");
    target.llOrderStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'llOrderStatus'", LinearLayout.class);
    target.tvRateStatus = Utils.findRequiredViewAsType(source, R.id.tv_rate_status, "field 'tvRateStatus'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.textCarLicense = Utils.findRequiredViewAsType(source, R.id.text_car_license, "field 'textCarLicense'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ratingDriver = Utils.findRequiredViewAsType(source, R.id.rating_driver, "field 'ratingDriver'", RatingBar.class);
    target.edtRatingDriver = Utils.findRequiredViewAsType(source, R.id.edt_rating_driver, "field 'edtRatingDriver'", EditText.class);
    target.tvRecommondSubmit = Utils.findRequiredViewAsType(source, R.id.tv_recommond_submit, "field 'tvRecommondSubmit'", TextView.class);
    target.tvRatingDriver = Utils.findRequiredViewAsType(source, R.id.tv_rating_driver, "field 'tvRatingDriver'", TextView.class);
    // The refresh container's id, refresh_order_detail, does not match the field name refresher,
    // so a search by name will not find this line.
    target.refresher = Utils.findRequiredViewAsType(source, R.id.refresh_order_detail, "field 'refresher'", MaterialRefreshLayout.class);
    target.rlBottomBtn = Utils.findRequiredView(source, R.id.rl_bottom_btn, "field 'rlBottomBtn'");
    target.tvConfirmOrder = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order, "field 'tvConfirmOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBusLineCharterDetail target = this.target;
    // A repeated call finds target already null and throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference means the binding itself no longer keeps the activity reachable.
    this.target = null;

    // Each field set in the constructor is reset here, so a field added to one list must also be
    // added to the other.
    target.tvStatus = null;
    target.tvOrderNum = null;
    target.tvStartPos = null;
    target.tvStartPosDetail = null;
    target.tvEndPos = null;
    target.tvEndPosDetail = null;
    target.tvStartTime = null;
    target.ivCarImg = null;
    target.tvCarName = null;
    target.tvCarInfo = null;
    target.tvMilse = null;
    target.tvPrice = null;
    target.tvUserNum = null;
    target.llPassagerRoot = null;
    target.cbNeedInvoice = null;
    target.tvRemark = null;
    target.tvCancle = null;
    target.driverArea = null;
    target.tvSstatusDriver = null;
    target.tvDriverNameDriver = null;
    target.textCarLicenseDriver = null;
    target.tvPhoneDriver = null;
    target.llContactServiceDriver = null;
    target.rlContactServiceGroup = null;
    target.timeWaitArea = null;
    target.rateArea = null;
    target.llOrderStatus = null;
    target.tvRateStatus = null;
    target.tvDriverName = null;
    target.textCarLicense = null;
    target.tvPhone = null;
    target.ratingDriver = null;
    target.edtRatingDriver = null;
    target.tvRecommondSubmit = null;
    target.tvRatingDriver = null;
    target.refresher = null;
    target.rlBottomBtn = null;
    target.tvConfirmOrder = null;
  }
}
