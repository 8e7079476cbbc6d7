/*
 * Attaches the rv_list view to the activity's rvList field and detaches it again. The one-argument
 * constructor searches the window's decor view. unbind clears both the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.R;

public class CharterCarTypeShowActivity_ViewBinding implements Unbinder {
  private CharterCarTypeShowActivity target;

  @UiThread
  public CharterCarTypeShowActivity_ViewBinding(CharterCarTypeShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharterCarTypeShowActivity_ViewBinding(CharterCarTypeShowActivity target, View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a PullToRefreshRecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharterCarTypeShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
