/*
 * Binds a phone number to the current user in three steps: the user types an 11-character number,
 * asks for an SMS code, then submits the number and code to the server. Asking for a code starts a
 * 60-second countdown in mHandler. The handler posts itself again every second and shows the
 * seconds left on the code button. It also keeps isSMSCodeEnable false, which blocks new requests
 * until the count reaches zero. A true "result" from the bind call opens MainActivity, calls
 * ScreenManager and finishes this screen, while pressing back deletes the locally stored user
 * info.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.MainActivity;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.apibean.TYUser;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPhoneToUserActivity extends BaseActivity {

    @BindView(R.id.edt_reg_phone)
    EditText edtRegPhone;
    @BindView(R.id.edt_reg_code)
    EditText edtRegCode;
    @BindView(R.id.text_sms_cde)
    TextView textSmsCde;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_register);
        // Binding must follow setContentView so that the four @BindView fields find their views,
        // because the listeners set up below read them.
        ButterKnife.bind(this);
        setTitleMid(R.string.bind_phone);
        initDatas();
        initView();
        initListener();
    }

    private void initView() {
    }

    private void initListener() {
        textSmsCde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting mTimeRemain to 60 before posting the first message makes the handler see
                // a positive count, so it disables the button and starts the countdown.
                if (isSMSCodeEnable && edtRegPhone.getText().length() == 11) {
                    mTimeRemain = 60;
                    mHandler.sendEmptyMessage(MSG_START_REFRESH_SMS_TIME);
                    getPhoneCode();
                } else if (edtRegPhone.getText().length() < 11) {
                    LogUtils.toast(AddPhoneToUserActivity.this, CommonUtils.getString(R.string.need_input_invalidate_phone));
                } else if (!isSMSCodeEnable) {
                    LogUtils.toast(AddPhoneToUserActivity.this, "验证码已发送，请稍后");
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                commit();
            }
        });
    }

    /**
     * 微信绑定手机号
     */
    private void commit() {
        String phone = edtRegPhone.getText().toString();
        String code = edtRegCode.getText().toString();
        // Only emptiness is checked here, and if either field is empty the fix_info toast is shown
        // instead of making a request.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", code);
            TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getBindUserPhone(), params, new TuYueAPI.TuYueCallBack() {

                @Override
                public void success(@Nullable JSONObject data, @Nullable JSONArray dataArray, @NotNull String msg) {
                    if (data != null) {
                        try {
                            // A false result shows the failure toast, and so does a missing or
                            // non-boolean "result", which getBoolean reports as a JSONException.
                            if (data.getBoolean("result")) {
                                // MainActivity is started first, then ScreenManager is called with
                                // the name given, and only then does this screen finish.
                                startActivity(new Intent(AddPhoneToUserActivity.this, MainActivity.class));
                                ScreenManager.getScreenManager().closeUntilThisActicity("SpecialCarActivity");
                                finish();
                            } else {
                                APP.instance.showToast(CommonUtils.getString(R.string.phone_bind_failure));
                            }
                        } catch (JSONException e) {
                            APP.instance.showToast(CommonUtils.getString(R.string.phone_bind_failure));
                        }
                    }
                }

                @Override
                public void failed(int returncode, @NotNull String msg) {
                    // Server-side failures show the message text returned by the server.
                    APP.instance.showToast(msg);
                }
            });
        } else {
            LogUtils.toast(AddPhoneToUserActivity.this, CommonUtils.getString(R.string.fix_info));
        }
    }

    /**
     * 获取手机验证码.
     */
    public void getPhoneCode() {
        // The phone text is sent as typed, and the click handler has already checked that it is 11
        // characters long.
        String phone = edtRegPhone.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getWXBindPhoneCode(), params, new TuYueAPI.TuYueCallBack() {

            @Override
            public void success(@Nullable JSONObject data, @Nullable JSONArray dataArray, @NotNull String msg) {
                // The response content is ignored, and any success only shows the fixed toast.
                APP.instance.showToast("已发送验证码，请稍后");
            }

            @Override
            public void failed(int returncode, @NotNull String msg) {
                APP.instance.showToast(msg);
            }
        });
    }

    /**
     * This is the message id used for every countdown tick.
     */
    int MSG_START_REFRESH_SMS_TIME = 1;
    /**
     * While this is false, clicks on the code button only show the "already sent" toast.
     */
    boolean isSMSCodeEnable = true;
    int mTimeRemain = 60;
    /**
     * The handler is created during construction, so it uses the main thread's looper and may
     * touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 60: each tick shows the value, decrements it and schedules the next tick
            // one second later. It shows "60" through "01", and the tick that finds 0 re-enables
            // the button and restores its label.
            if (mTimeRemain > 0) {
                isSMSCodeEnable = false;
            } else {
                isSMSCodeEnable = true;
            }
            if (isSMSCodeEnable) {
                // This drops any extra ticks still queued, so the label is not overwritten after
                // the reset.
                mHandler.removeMessages(MSG_START_REFRESH_SMS_TIME);
                textSmsCde.setText(getString(R.string.send_phone_code));
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_START_REFRESH_SMS_TIME, 1000L);
                if (mTimeRemain < 10) {
                    // Single-digit values get a leading zero, for example 9 is shown as "09".
                    textSmsCde.setText(String.valueOf("0" + mTimeRemain));
                } else {
                    textSmsCde.setText(String.valueOf("" + mTimeRemain));
                }
                mTimeRemain--;
            }
            super.handleMessage(msg);
        }
    };

    private void initDatas() {

    }

    @Override
    public void onDestroy() {
        // Clearing all messages stops a pending tick from writing to textSmsCde after this screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Backing out of this screen discards the local user info before the default back
            // handling runs.
            TYUser.Companion.deleteLocalUserInfo();
        }
        return super.onKeyDown(keyCode, event);
    }
}
