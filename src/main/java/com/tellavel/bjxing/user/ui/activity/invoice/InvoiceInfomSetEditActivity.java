/*
 * Lets the user enter or change invoice details (title, receiver name, phone and address) and
 * saves them to the server. onCreate binds the views. initView then reads the "userInfo" model and
 * the "isNew" flag from the intent extras and copies any model into the fields, and initListener
 * wires the save button. On save, an isNew of 1 posts the field values to the create URL; any
 * other value adds the model's id and posts to the update URL. A successful post sets the result
 * and closes the screen.
 */
package com.tellavel.bjxing.user.ui.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.InvoiceUserInfoModel;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfomSetEditActivity extends BaseActivity {
    @BindView(R.id.et_invoice_title) EditText invoiceTitle;
    @BindView(R.id.ed_invoice_receiver) EditText invoiceReceiver;
    @BindView(R.id.ed_invoice_telephone) EditText invoiceTelephone;
    @BindView(R.id.ed_invoice_street) EditText invoiceStreet;
    @BindView(R.id.tv_invoice_info_save) TextView invoiceSave;

    private InvoiceUserInfoModel userInfo;

    /**
     * Declaring RESULT_OK here hides any inherited constant of the same name, so setResult in this
     * class sends 100. A caller must compare the result code against this value.
     */
    public static final int RESULT_OK = 100;

    public static final int REQUEST_CODE = 10;

    /**
     * Read from the "isNew" extra. getInt yields 0 when the key is absent, and 0 selects the
     * update path.
     */
    private int isNew = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_preview_edit);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        initView();

        initListener();

    }

    private void initView() {

        enableBack();

        Bundle bundle = getIntent().getExtras();
        // The extra is read as a plain object and cast, so it must have been put as an
        // InvoiceUserInfoModel. If it is missing, the fields stay empty.
        userInfo = (InvoiceUserInfoModel) bundle.get("userInfo");
        isNew = bundle.getInt("isNew");

        if(userInfo != null)
            setView();

    }

    private void setView() {
        invoiceTitle.setText(userInfo.invoice_title);
        invoiceReceiver.setText(userInfo.name);
        invoiceTelephone.setText(userInfo.phone);
        invoiceStreet.setText(userInfo.address);
    }

    private void initListener() {
        invoiceSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                // String.valueOf turns each field's current text into a string. An empty field is
                // sent as an empty string, not left out.
                params.put("invoice_title", String.valueOf(invoiceTitle.getText()));
                params.put("name", String.valueOf(invoiceReceiver.getText()));
                params.put("phone", String.valueOf(invoiceTelephone.getText()));
                params.put("address", String.valueOf(invoiceStreet.getText()));

                // Only 1 means create. For example, isNew 0 and isNew 2 both take the update
                // branch, which needs an existing record id.
                if (isNew == 1) {
                    TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceInfoSave(), params, new TuYueAPI.TuYueCallBack() {
                        @Override
                        public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String s) {
                            APP.instance.showToast("保存成功");
                            // Set before finish so the calling screen receives the result code.
                            setResult(RESULT_OK);
                            InvoiceInfomSetEditActivity.this.finish();
                        }

                        @Override
                        public void failed(int i, @NotNull String s) {
                            // Shows the server's message when there is one, otherwise the generic
                            // network-error string.
                            if (TextUtils.isEmpty(s))
                                APP.instance.showToast(APP.instance.getString(R.string.net_error));
                            else
                                APP.instance.showToast(s);
                        }
                    });
                }
                else {
                    // Without a model there is no id to update, so no request is sent and only the
                    // generic network-error text appears.
                    if (userInfo == null) {
                        APP.instance.showToast(APP.instance.getString(R.string.net_error));
                        return;
                    }
                    params.put("id", userInfo.id);
                    TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getInvoiceInfoUpdate(), params, new TuYueAPI.TuYueCallBack() {
                        @Override
                        public void success(@Nullable JSONObject jsonObject, @Nullable JSONArray jsonArray, @NotNull String s) {
                            APP.instance.showToast("保存成功");
                            setResult(RESULT_OK);
                            InvoiceInfomSetEditActivity.this.finish();
                        }

                        @Override
                        public void failed(int i, @NotNull String s) {
                            // On the update path the server text s is not shown; only the generic
                            // error string appears.
                            APP.instance.showToast(APP.instance.getString(R.string.net_error));
                        }
                    });
                }

            }
        });
    }

}
