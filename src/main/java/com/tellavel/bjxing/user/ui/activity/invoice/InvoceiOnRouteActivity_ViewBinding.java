/*
 * Binds four views of InvoceiOnRouteActivity by ID: the limit text, the selected-total text, the
 * pull-to-refresh list and the next-step view. Unbind sets them to null again. The first
 * constructor uses the window's decor view as its root, and unbind throws if called twice.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.R;

public class InvoceiOnRouteActivity_ViewBinding implements Unbinder {
  private InvoceiOnRouteActivity target;

  @UiThread
  public InvoceiOnRouteActivity_ViewBinding(InvoceiOnRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoceiOnRouteActivity_ViewBinding(InvoceiOnRouteActivity target, View source) {
    this.target = target;

    target.mInvoiceLimitMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_limit_money, "field 'mInvoiceLimitMoney'", TextView.class);
    target.mInvliceRecycleView = Utils.findRequiredViewAsType(source, R.id.ptrrl_invoice_list, "field 'mInvliceRecycleView'", PullToRefreshRecyclerView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_end_money_sum, "field 'mOrderMoney'", TextView.class);
    // nextStep is kept as a plain View, so any view type with that ID is accepted; the activity
    // only sets a click listener on it.
    target.nextStep = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoceiOnRouteActivity target = this.target;
    // The target reference is the cleared marker, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceLimitMoney = null;
    target.mInvliceRecycleView = null;
    target.mOrderMoney = null;
    target.nextStep = null;
  }
}
