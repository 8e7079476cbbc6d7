/*
 * Connects an AddPhoneToUserActivity to its layout. The constructor looks up four views by id in
 * source and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class AddPhoneToUserActivity_ViewBinding implements Unbinder {
  private AddPhoneToUserActivity target;

  @UiThread
  public AddPhoneToUserActivity_ViewBinding(AddPhoneToUserActivity target) {
    // When no source view is given, the lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPhoneToUserActivity_ViewBinding(AddPhoneToUserActivity target, View source) {
    this.target = target;

    // Each lookup is required, so it throws with the quoted field name if the id is absent or the
    // view has a different type.
    target.edtRegPhone = Utils.findRequiredViewAsType(source, R.id.edt_reg_phone, "field 'edtRegPhone'", EditText.class);
    target.edtRegCode = Utils.findRequiredViewAsType(source, R.id.edt_reg_code, "field 'edtRegCode'", EditText.class);
    target.textSmsCde = Utils.findRequiredViewAsType(source, R.id.text_sms_cde, "field 'textSmsCde'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneToUserActivity target = this.target;
    // Unbinding works only once, because target is set to null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRegPhone = null;
    target.edtRegCode = null;
    target.textSmsCde = null;
    target.tvCommit = null;
  }
}
