/*
 * Connects an InvoiceInfomSetEditActivity to its layout. Four EditText fields and the save
 * TextView are looked up by ID and assigned to the activity, and unbind sets all five back to
 * null. ButterKnife throws an exception naming the field when a required ID is missing or the view
 * has the wrong type.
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

public class InvoiceInfomSetEditActivity_ViewBinding implements Unbinder {
  private InvoiceInfomSetEditActivity target;

  @UiThread
  public InvoiceInfomSetEditActivity_ViewBinding(InvoiceInfomSetEditActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceInfomSetEditActivity_ViewBinding(InvoiceInfomSetEditActivity target, View source) {
    this.target = target;

    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'invoiceTitle'", EditText.class);
    target.invoiceReceiver = Utils.findRequiredViewAsType(source, R.id.ed_invoice_receiver, "field 'invoiceReceiver'", EditText.class);
    target.invoiceTelephone = Utils.findRequiredViewAsType(source, R.id.ed_invoice_telephone, "field 'invoiceTelephone'", EditText.class);
    target.invoiceStreet = Utils.findRequiredViewAsType(source, R.id.ed_invoice_street, "field 'invoiceStreet'", EditText.class);
    target.invoiceSave = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info_save, "field 'invoiceSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceInfomSetEditActivity target = this.target;
    // The target is cleared before the fields, so any later unbind throws instead of touching an
    // activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceTitle = null;
    target.invoiceReceiver = null;
    target.invoiceTelephone = null;
    target.invoiceStreet = null;
    target.invoiceSave = null;
  }
}
