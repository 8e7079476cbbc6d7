/*
 * Fills the four view fields of SetttingModifyPsw from a source view and clears them again on
 * unbind. Each lookup passes a field description that is used when the required view is missing or
 * has the wrong type.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class SetttingModifyPsw_ViewBinding implements Unbinder {
  private SetttingModifyPsw target;

  @UiThread
  public SetttingModifyPsw_ViewBinding(SetttingModifyPsw target) {
    // Uses the window's decor view as the source, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetttingModifyPsw_ViewBinding(SetttingModifyPsw target, View source) {
    this.target = target;

    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'oldPwd'", EditText.class);
    target.newPWD = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'newPWD'", EditText.class);
    target.newPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_again_password, "field 'newPwdAgain'", EditText.class);
    target.pswSubmitBtn = Utils.findRequiredViewAsType(source, R.id.tv_psw_submit, "field 'pswSubmitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetttingModifyPsw target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    this.target = null;

    target.oldPwd = null;
    target.newPWD = null;
    target.newPwdAgain = null;
    target.pswSubmitBtn = null;
  }
}
