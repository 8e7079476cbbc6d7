/*
 * Binds the pull-to-refresh address list of SettingAddressActivity from a root view, and clears it
 * again in unbind(), which can succeed only once.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.R;

public class SettingAddressActivity_ViewBinding implements Unbinder {
  private SettingAddressActivity target;

  @UiThread
  public SettingAddressActivity_ViewBinding(SettingAddressActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAddressActivity_ViewBinding(SettingAddressActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a PullToRefreshRecyclerView.
    target.ptrrl_address_list = Utils.findRequiredViewAsType(source, R.id.ptrrl_address_list, "field 'ptrrl_address_list'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAddressActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrrl_address_list = null;
  }
}
