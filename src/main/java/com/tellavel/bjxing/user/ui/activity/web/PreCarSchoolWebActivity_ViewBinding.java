/*
 * Wires PreCarSchoolWebActivity's views and its next-step click for ButterKnife. The constructor
 * looks up each view in source by id and assigns it to the activity's package-visible fields. It
 * then hooks tv_next_step to goToNextPage through a debouncing listener. unbind reverses all of
 * this and may be called only once.
 */
package com.tellavel.bjxing.user.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class PreCarSchoolWebActivity_ViewBinding implements Unbinder {
  private PreCarSchoolWebActivity target;

  private View mNextStepView;

  @UiThread
  public PreCarSchoolWebActivity_ViewBinding(PreCarSchoolWebActivity target) {
    // The one-argument form uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreCarSchoolWebActivity_ViewBinding(final PreCarSchoolWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'mEdtUserName'", EditText.class);
    target.mEdtUserPhone = Utils.findRequiredViewAsType(source, R.id.edt_user_phone, "field 'mEdtUserPhone'", EditText.class);
    target.mEdtUserIDNumber = Utils.findRequiredViewAsType(source, R.id.edt_user_id_number, "field 'mEdtUserIDNumber'", EditText.class);
    target.mEdtSchoolName = Utils.findRequiredViewAsType(source, R.id.edt_school_name, "field 'mEdtSchoolName'", EditText.class);
    target.mtvCate1 = Utils.findRequiredViewAsType(source, R.id.tv_category1, "field 'mtvCate1'", TextView.class);
    target.mtvCate2 = Utils.findRequiredViewAsType(source, R.id.tv_category2, "field 'mtvCate2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'goToNextPage'");
    mNextStepView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not post the form
    // and start the web page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNextPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCarSchoolWebActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUserName = null;
    target.mEdtUserPhone = null;
    target.mEdtUserIDNumber = null;
    target.mEdtSchoolName = null;
    target.mtvCate1 = null;
    target.mtvCate2 = null;

    // Removing the listener drops the view's reference back to the activity through target.
    mNextStepView.setOnClickListener(null);
    mNextStepView = null;
  }
}
