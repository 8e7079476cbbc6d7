/*
 * Connects ChooseEditPassagerAct to its layout. The constructor looks up each view in the given
 * root, assigns it to the activity's fields and attaches click listeners that call chooseIdType,
 * addPassenger and successChooese. The one-argument form uses the activity window's decor view as
 * that root. unbind clears the fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public final class ChooseEditPassagerAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChooseEditPassagerAct target;

  /**
   * Click-target views are kept only so unbind can detach their listeners.
   */
  private View view2131297167;

  private View view2131296541;

  private View view2131296915;

  @UiThread
  public ChooseEditPassagerAct_ViewBinding(ChooseEditPassagerAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseEditPassagerAct_ViewBinding(final ChooseEditPassagerAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mPassagerList = Utils.findRequiredViewAsType(source, R.id.passager_list, "field 'mPassagerList'", RecyclerView.class);
    target.mEditPassengerName = Utils.findRequiredViewAsType(source, R.id.edt_passenger_name, "field 'mEditPassengerName'", EditText.class);
    // The ID-type view is both a field and a click target, so it is found once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.edt_passenger_id_type, "field 'mEditPassengerIdType' and method 'chooseIdType'");
    target.mEditPassengerIdType = Utils.castView(view, R.id.edt_passenger_id_type, "field 'mEditPassengerIdType'", TextView.class);
    view2131296541 = view;
    // The debouncing listener ignores taps that come too close together, so a quick double tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIdType();
      }
    });
    target.mEditPassengerIdNum = Utils.findRequiredViewAsType(source, R.id.edt_passenger_id_num, "field 'mEditPassengerIdNum'", EditText.class);
    target.mEditPassengerPhone = Utils.findRequiredViewAsType(source, R.id.edt_passenger_phone, "field 'mEditPassengerPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_add, "method 'addPassenger'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPassenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_btn, "method 'successChooese'");
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.successChooese();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseEditPassagerAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails the check above.
    this.target = null;

    target.mPassagerList = null;
    target.mEditPassengerName = null;
    target.mEditPassengerIdType = null;
    target.mEditPassengerIdNum = null;
    target.mEditPassengerPhone = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
