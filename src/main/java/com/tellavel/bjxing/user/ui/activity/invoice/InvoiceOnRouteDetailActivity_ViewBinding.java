/*
 * Connects an InvoiceOnRouteDetailActivity to its layout. Seven views (the two amount labels, four
 * editable form fields and the submit button) are looked up by ID in the source view and assigned
 * to the activity, and unbind sets them all back to null. Each lookup is required, so a missing ID
 * or a view of another type makes binding throw, with the field name in the message.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class InvoiceOnRouteDetailActivity_ViewBinding implements Unbinder {
  private InvoiceOnRouteDetailActivity target;

  @UiThread
  public InvoiceOnRouteDetailActivity_ViewBinding(InvoiceOnRouteDetailActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOnRouteDetailActivity_ViewBinding(InvoiceOnRouteDetailActivity target,
      View source) {
    this.target = target;

    target.moneyPay = Utils.findRequiredViewAsType(source, R.id.et_invoice_money, "field 'moneyPay'", TextView.class);
    target.endMoneyPay = Utils.findRequiredViewAsType(source, R.id.ed_invoice_money_sum, "field 'endMoneyPay'", TextView.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'invoiceTitle'", EditText.class);
    target.invoiceReceiver = Utils.findRequiredViewAsType(source, R.id.ed_invoice_receiver, "field 'invoiceReceiver'", EditText.class);
    target.invoiceTelephone = Utils.findRequiredViewAsType(source, R.id.ed_invoice_telephone, "field 'invoiceTelephone'", EditText.class);
    target.invoiceStreet = Utils.findRequiredViewAsType(source, R.id.ed_invoice_street, "field 'invoiceStreet'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.tv_invoice_submit, "field 'submitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceOnRouteDetailActivity target = this.target;
    // Throws on a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.moneyPay = null;
    target.endMoneyPay = null;
    target.invoiceTitle = null;
    target.invoiceReceiver = null;
    target.invoiceTelephone = null;
    target.invoiceStreet = null;
    target.submitBtn = null;
  }
}
