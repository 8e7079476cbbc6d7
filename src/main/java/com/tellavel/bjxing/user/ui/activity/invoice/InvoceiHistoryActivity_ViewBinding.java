/*
 * Binds the single pull-to-refresh list of InvoceiHistoryActivity to its field by ID and clears it
 * on unbind. Unbind may run only once for each binding.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.R;

public class InvoceiHistoryActivity_ViewBinding implements Unbinder {
  private InvoceiHistoryActivity target;

  @UiThread
  public InvoceiHistoryActivity_ViewBinding(InvoceiHistoryActivity target) {
    // The search root is the window's decor view, so the list must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoceiHistoryActivity_ViewBinding(InvoceiHistoryActivity target, View source) {
    this.target = target;

    target.mInvliceRecycleView = Utils.findRequiredViewAsType(source, R.id.ptrrl_invoice_list, "field 'mInvliceRecycleView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoceiHistoryActivity target = this.target;
    // A repeat unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvliceRecycleView = null;
  }
}
