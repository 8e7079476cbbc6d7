/*
 * Shows the change-password screen: when submit is tapped it reads the old password, the new
 * password and the repeated new password, then validates them locally. Validation stops at the
 * first failing check with a toast: all fields filled, new password at least 6 characters, both
 * new entries equal. Passing input is run through CommonUtils.md5 and posted to the
 * modify-password URL. On success the user is reloaded from the network, saved, and the screen
 * finishes; every error path shows the server message or a generic network-error string. The views
 * are bound in onCreate before the listener uses them, and the screen is registered with
 * ScreenManager from onCreate until onDestroy.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.IResultListener;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.apibean.TYUser;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改密码界面
 */

public class SetttingModifyPsw extends BaseActivity {

    @BindView(R.id.edt_old_password)
    EditText oldPwd;
    @BindView(R.id.edt_new_password)
    EditText newPWD;
    @BindView(R.id.edt_new_again_password)
    EditText newPwdAgain;
    @BindView(R.id.tv_psw_submit)
    TextView pswSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView so the four fields are found in the inflated layout;
        // initListener dereferences pswSubmitBtn, which would otherwise still be null.
        ButterKnife.bind(this);
        // Paired with popActivity in onDestroy, so ScreenManager holds this screen only while it
        // is alive.
        ScreenManager.getScreenManager().pushActivity(this);
        setTitleMid(R.string.change_passsport_title);
        enableBack();

        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initListener() {
        pswSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPsw = oldPwd.getText().toString();
                String newPsw = newPWD.getText().toString();
                String newPswAgain = newPwdAgain.getText().toString();

                // The checks run in order and stop at the first failure, so an empty old password
                // shows fix_info even when the new entries also differ.
                if(TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)
                        ||TextUtils.isEmpty(newPswAgain)){
                    APP.instance.showToast(UtilTool.getStrValue(R.string.fix_info));
                    return;
                }
                // Only the new password is length-checked, counting chars of the raw text: "12345"
                // is rejected and "123456" passes.
                if(newPsw.length() < 6){
                    APP.instance.showToast(UtilTool.getStrValue(R.string.psw_length_6));
                    return;
                }
                // Exact, case-sensitive comparison, so "abc123" against "abc123 " is rejected.
                if(!newPsw.equals(newPswAgain)){
                    APP.instance.showToast(UtilTool.getStrValue(R.string.psw_dif));
                    return;
                }

                // The new entries are known to be equal here, so hashing newPsw gives the same
                // value as hashing newPswAgain; only the md5 results go into the request.
                String newPwdAgainMD5 = CommonUtils.md5(newPsw);
                String oldPwdMD5 = CommonUtils.md5(oldPsw);

                Map<String, String> params = new HashMap<>();
                params.put("old_pwd", oldPwdMD5);
                params.put("new_pwd", newPwdAgainMD5);

                // The screen stays open until a callback fires; nothing here blocks repeated taps
                // while the request is pending.
                TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getModifyUserLoginPwd(), params,
                        new TuYueAPI.TuYueCallBack() {
                            @Override
                            public void success(@Nullable JSONObject response, @Nullable JSONArray result, @NotNull String msg) {
                                // reload the user so the saved copy reflects the change
                                TYUser.Companion.loadFromNet(new IResultListener() {
                                    @Override
                                    public void done(@NotNull Object[] result) {
                                        // The toast is shown first, then the reloaded user in
                                        // result[0] is cast to TYUser and saved, and only then
                                        // does the screen close.
                                        APP.instance.showToast("登录密码修改成功");
                                        ((TYUser)result[0]).save();
                                        finish();
                                    }

                                    @Override
                                    public void error(@NotNull String msg) {
                                        // The change request already reported success by this
                                        // point, but a failed reload leaves the screen open with
                                        // only a toast.
                                        if (!TextUtils.isEmpty(msg)) {
                                            APP.instance.showToast(msg);
                                        } else{
                                            APP.instance.showToast(APP.instance.getString(R.string.net_error));
                                        }
                                    }
                                });
                            }
                            @Override
                            public void failed(int errCode, @NotNull String msg) {
                                // errCode is ignored; msg alone picks the toast, falling back to
                                // net_error when it is empty.
                                if (!TextUtils.isEmpty(msg)) {
                                    APP.instance.showToast(msg);
                                } else{
                                    APP.instance.showToast(APP.instance.getString(R.string.net_error));
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate.
        ScreenManager.getScreenManager().popActivity(this);
    }

}
