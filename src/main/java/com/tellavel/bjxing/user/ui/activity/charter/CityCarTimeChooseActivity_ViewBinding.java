/*
 * Connects the seven view fields of CityCarTimeChooseActivity to views found by id under a root
 * view, and clears them later. The one-argument constructor uses the activity window's decor view
 * as that root. unbind drops the target and nulls each field, so it can run only once.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CityCarTimeChooseActivity_ViewBinding implements Unbinder {
  private CityCarTimeChooseActivity target;

  @UiThread
  public CityCarTimeChooseActivity_ViewBinding(CityCarTimeChooseActivity target) {
    // The decor view contains the content set by setContentView, so every bound id is searched
    // there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCarTimeChooseActivity_ViewBinding(CityCarTimeChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.llTimePicker = Utils.findRequiredViewAsType(source, R.id.ll_timePickerRoot, "field 'llTimePicker'", LinearLayout.class);
    target.rvDayPicker = Utils.findRequiredViewAsType(source, R.id.rv_day_picker, "field 'rvDayPicker'", RecyclerView.class);
    target.timeGroup = Utils.findRequiredViewAsType(source, R.id.ll_time_group, "field 'timeGroup'", LinearLayout.class);
    target.dayGroup = Utils.findRequiredViewAsType(source, R.id.ll_day_group, "field 'dayGroup'", LinearLayout.class);
    // These two are stored as plain View because the activity only sets click listeners on them.
    target.tvChooseAgain = Utils.findRequiredView(source, R.id.tv_choose_again, "field 'tvChooseAgain'");
    target.tvCommit = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvRoute = Utils.findRequiredViewAsType(source, 2131297278, "field 'tvRoute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityCarTimeChooseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTimePicker = null;
    target.rvDayPicker = null;
    target.timeGroup = null;
    target.dayGroup = null;
    target.tvChooseAgain = null;
    target.tvCommit = null;
    target.tvRoute = null;
  }
}
