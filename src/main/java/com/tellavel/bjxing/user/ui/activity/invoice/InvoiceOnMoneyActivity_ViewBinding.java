/*
 * Connects an InvoiceOnMoneyActivity to its layout. It looks up the checkbox, the two section
 * containers and the sheet count and amount views by ID, assigns them to the activity's fields,
 * and unbind clears all five. The two containers are fetched as plain View, because the activity
 * only changes their visibility.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class InvoiceOnMoneyActivity_ViewBinding implements Unbinder {
  private InvoiceOnMoneyActivity target;

  @UiThread
  public InvoiceOnMoneyActivity_ViewBinding(InvoiceOnMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOnMoneyActivity_ViewBinding(InvoiceOnMoneyActivity target, View source) {
    this.target = target;

    target.isMoreBtn = Utils.findRequiredViewAsType(source, R.id.cb_invoice_is_more_btn, "field 'isMoreBtn'", CheckBox.class);
    // findRequiredView does no type check, so a view of any type with this ID is accepted.
    target.llSheetList = Utils.findRequiredView(source, R.id.ll_invoice_sheet_list, "field 'llSheetList'");
    target.etSheetCount = Utils.findRequiredViewAsType(source, R.id.ed_invoice_sheet_count, "field 'etSheetCount'", EditText.class);
    target.etSheetPerMoney = Utils.findRequiredViewAsType(source, R.id.ed_invoice_sheet_money, "field 'etSheetPerMoney'", TextView.class);
    target.llMoneyParent = Utils.findRequiredView(source, R.id.ll_invoice_money, "field 'llMoneyParent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceOnMoneyActivity target = this.target;
    // Throws if the bindings were already cleared, because target became null on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isMoreBtn = null;
    target.llSheetList = null;
    target.etSheetCount = null;
    target.etSheetPerMoney = null;
    target.llMoneyParent = null;
  }
}
