/*
 * Final step of applying for an invoice over chosen trip orders: shows the total amount, fills the
 * receiver form from the server, and submits the invoice. onCreate reads the order list from
 * "orderIDArray" and the total from "sumMoney", shows the total, requests the saved invoice
 * details, and wires the submit button. When the details arrive, setView overwrites the four form
 * fields. Submitting sends the current field text plus one JSON entry per order to the save URL
 * and closes the screen on success.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.InvoiceTravelOrderModel;
import com.tellavel.bjxing.user.model.basicbean.InvoiceUserInfoModel;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceOnRouteDetailActivity extends BaseActivity {
    @BindView(R.id.et_invoice_money) TextView moneyPay;
    @BindView(R.id.ed_invoice_money_sum) TextView endMoneyPay;
    @BindView(R.id.et_invoice_title) EditText invoiceTitle;
    @BindView(R.id.ed_invoice_receiver) EditText invoiceReceiver;
    @BindView(R.id.ed_invoice_telephone) EditText invoiceTelephone;
    @BindView(R.id.ed_invoice_street) EditText invoiceStreet;
    @BindView(R.id.tv_invoice_submit) TextView submitBtn;

    public static final int REQUEST_CODE = 10;

    /**
     * Filled by the details request and stays null until a successful response arrives.
     */
    private InvoiceUserInfoModel userInfo;

    /**
     * Shown with a yen sign and sent unchanged as totalFee. It comes from the extras and is not
     * computed from orderList.
     */
    private String sumMoney;
    private ArrayList<InvoiceTravelOrderModel> orderList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_on_route_detail);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: the extra must hold an ArrayList of InvoiceTravelOrderModel. Submit
        // reads each entry's id, type and total_fee.
        orderList = (ArrayList<InvoiceTravelOrderModel>) bundle.get("orderIDArray");
        sumMoney = (String) bundle.get("sumMoney");


        // initView uses sumMoney, so the extras must be read before it runs.
        initView();

        initData();

        initListener();

    }

    private void initView() {

        // A null sumMoney would be shown as the text "null" after the yen sign.
        moneyPay.setText("￥ " + sumMoney);
        endMoneyPay.setText("￥ " + sumMoney);

    }

    private void initData() {

        requestDataFromNet();

    }


    private void initListener() {

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDataToNet();
            }
        });

    }



    private void requestDataFromNet() {
        // The request is sent with null parameters, and its callback decides whether the form is
        // filled.
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceInfoGet(), null, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String s) {

                // Replaced by the parsed model when the response carries a JSON object. Otherwise
                // an empty model is kept and the fields are left unchanged.
                userInfo = new InvoiceUserInfoModel();

                if (jsonObject != null) {
                   // Gson maps the JSON keys onto the model's fields by name, such as the
                   // invoice_title, name, phone and address that setView reads.
                   userInfo = new Gson().fromJson(jsonObject.toString(), InvoiceUserInfoModel.class);
                    setView();
                }
            }

            @Override
            public void failed(int i, @NotNull String s) {
                if (TextUtils.isEmpty(s))
                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                else
                    APP.instance.showToast(s);
            }
        });
    }

    private void postDataToNet() {
        JSONArray jsonArray = new JSONArray();
        // Builds one object per order. For example, two orders give
        // [{"orderId":…,"orderType":…,"fee":…},{…}].
        for (int i = 0; i < orderList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", orderList.get(i).id);
                jsonObject.put("orderType", orderList.get(i).type);
                jsonObject.put("fee", orderList.get(i).total_fee);
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still added to the array.
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        Map<String, String> params = new HashMap<>();
        // The title, address, name and phone come from the text now in the edit fields.
        params.put("invoiceTitle", invoiceTitle.getText().toString());
        params.put("totalFee", sumMoney);
        // invoiceType and zipcode are always sent as empty strings.
        params.put("invoiceType", "");
        params.put("address", invoiceStreet.getText().toString());
        params.put("name", invoiceReceiver.getText().toString());
        params.put("phone", invoiceTelephone.getText().toString());
        params.put("zipcode", "");
        // The order array travels as JSON text inside the string-only parameter map.
        params.put("userinvoice2order", jsonArray.toString());

        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceSave(), params, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String s) {
                APP.instance.showToast("提交成功");
                // RESULT_OK here is the inherited constant, not the 100 declared by
                // InvoiceInfomSetEditActivity.
                setResult(RESULT_OK);
                InvoiceOnRouteDetailActivity.this.finish();
            }

            @Override
            public void failed(int i, @NotNull String s) {
                // Submission failures show only the generic message; the server text s is not
                // displayed.
                APP.instance.showToast(APP.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * Called only from the details callback, after userInfo has been replaced by the parsed model.
     */
    private void setView() {
        invoiceTitle.setText(userInfo.invoice_title);
        invoiceReceiver.setText(userInfo.name);
        invoiceTelephone.setText(userInfo.phone);
        invoiceStreet.setText(userInfo.address);
    }


}
