/*
 * Shows the form for requesting an invoice by amount and switches between two sections with a
 * checkbox. After the layout is bound, the checkbox listener keeps exactly one of the sheet-list
 * section and the amount section visible. Checked shows the sheet list; unchecked shows the amount
 * section.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;

/**
 * 按发票面额申请发票
 */

public class InvoiceOnMoneyActivity extends BaseActivity {
    @BindView(R.id.cb_invoice_is_more_btn) CheckBox isMoreBtn;
    @BindView(R.id.ll_invoice_sheet_list) View llSheetList;
    @BindView(R.id.ed_invoice_sheet_count) EditText etSheetCount;
    @BindView(R.id.ed_invoice_sheet_money) TextView etSheetPerMoney;

    /**
     * Counterpart of llSheetList. The checkbox listener always gives the two opposite visibility.
     */
    @BindView(R.id.ll_invoice_money) View llMoneyParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_on_money);
        ButterKnife.bind(this);

        initView();

        initListener();


    }

    /**
     * Empty, so the layout's own starting visibilities stay in place until the checkbox first
     * changes.
     */
    private void initView() {

    }

    private void initListener() {

        isMoreBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llSheetList.setVisibility(View.VISIBLE);
                    // GONE rather than INVISIBLE, so the hidden section takes no space in the
                    // layout.
                    llMoneyParent.setVisibility(View.GONE);
                }
                else {
                    llSheetList.setVisibility(View.GONE);
                    llMoneyParent.setVisibility(View.VISIBLE);
                }
            }
        });

    }


}
