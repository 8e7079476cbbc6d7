/*
 * Binds the logout row, the password row and the push checkbox of SettingActivity from a root
 * view, and releases them again in unbind(), which can succeed only once.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw; only the checkbox is also checked for type.
    target.logOut = Utils.findRequiredView(source, R.id.rl_log_out, "field 'logOut'");
    target.modifyPsw = Utils.findRequiredView(source, R.id.ll_modify_psw, "field 'modifyPsw'");
    target.cbReceive = Utils.findRequiredViewAsType(source, R.id.cb_receive_msg, "field 'cbReceive'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is null after a first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logOut = null;
    target.modifyPsw = null;
    target.cbReceive = null;
  }
}
