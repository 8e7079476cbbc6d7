/*
 * Shows the user's saved invoice details, fetched from the server: title, receiver, phone and
 * address. The right-hand title action opens InvoiceInfomSetEditActivity to change them. The fetch
 * sets isNew to 0 when a record comes back and to 1 when the server returns no object, and that
 * flag goes to the edit screen with the current userInfo. When the edit screen answers request 10
 * with result code 100, the details are fetched again.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.InvoiceUserInfoModel;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfomSetActivity extends BaseActivity {
    @BindView(R.id.et_invoice_unit)
    TextView invoiceTitle;
    @BindView(R.id.ed_invoice_receiver)
    TextView invoiceReceiver;
    @BindView(R.id.ed_invoice_telephone)
    TextView invoiceTelephone;
    @BindView(R.id.ed_invoice_street)
    TextView invoiceStreet;
    /**
     * Replaced on every successful fetch; it is an empty model when the server has no record.
     */
    private InvoiceUserInfoModel userInfo;
    /**
     * 0 means an existing record and 1 means none yet; it stays 0 until the first fetch answers.
     */
    private int isNew=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_preview);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initView() {
        enableBack();
        setRightFunction("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APP.instance.getBaseContext(), InvoiceInfomSetEditActivity.class);
                Bundle bundle = new Bundle();
                // userInfo is still null if the action is tapped before the first fetch succeeds.
                bundle.putSerializable("userInfo",userInfo);
                bundle.putInt("isNew",isNew);
                intent.putExtras(bundle);
                startActivityForResult(intent,10);
            }
        });
    }

    private void initData() {
        requestDataFromNet();
    }

    private void requestDataFromNet() {
        // Sent with null parameters.
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceInfoGet(), null, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String address) {
                // Assigned before the null check, so userInfo is never null after a successful
                // reply, even when there is no record.
                userInfo = new InvoiceUserInfoModel();
                if(jsonObject!=null){
                    Gson g = new Gson();
                    userInfo = g.fromJson(jsonObject.toString(), InvoiceUserInfoModel.class);
                    // The text views are written only when a record exists; with none, they keep
                    // whatever they held before.
                    setView();
                    isNew=0;
                }else {
                    isNew=1;
                }
            }

            @Override
            public void failed(int errorCode, @NotNull String message) {
                if(TextUtils.isEmpty(message)){
                    APP.instance.showToast((APP.instance.getString(R.string.net_error)));
                }else {
                    APP.instance.showToast(message);
                }
            }
        });

    }

    private void setView() {
        invoiceTitle.setText(userInfo.invoice_title);
        invoiceReceiver.setText(userInfo.name);
        invoiceTelephone.setText(userInfo.phone);
        invoiceStreet.setText(userInfo.address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a reload; RESULT_OK or a cancel leaves the shown data
        // unchanged.
        if(requestCode == 10 && resultCode == 100) {
            requestDataFromNet();
        }
    }
}
