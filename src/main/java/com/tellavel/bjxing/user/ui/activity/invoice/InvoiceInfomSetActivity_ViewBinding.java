/*
 * Connects an InvoiceInfomSetActivity to its layout. The constructor looks up four views by
 * resource ID and stores them in the activity's text fields, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so the activity must have set its
 * content view first.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class InvoiceInfomSetActivity_ViewBinding implements Unbinder {
  private InvoiceInfomSetActivity target;

  @UiThread
  public InvoiceInfomSetActivity_ViewBinding(InvoiceInfomSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceInfomSetActivity_ViewBinding(InvoiceInfomSetActivity target, View source) {
    // Kept so unbind can reach the activity. It becomes null on the first unbind, which is how a
    // second call is caught.
    this.target = target;

    // The view with ID et_invoice_unit fills invoiceTitle. ButterKnife throws if that ID is
    // missing from source or the view is not a TextView, and names the field in its message.
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_unit, "field 'invoiceTitle'", TextView.class);
    target.invoiceReceiver = Utils.findRequiredViewAsType(source, R.id.ed_invoice_receiver, "field 'invoiceReceiver'", TextView.class);
    target.invoiceTelephone = Utils.findRequiredViewAsType(source, R.id.ed_invoice_telephone, "field 'invoiceTelephone'", TextView.class);
    target.invoiceStreet = Utils.findRequiredViewAsType(source, R.id.ed_invoice_street, "field 'invoiceStreet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceInfomSetActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceTitle = null;
    target.invoiceReceiver = null;
    target.invoiceTelephone = null;
    target.invoiceStreet = null;
  }
}
