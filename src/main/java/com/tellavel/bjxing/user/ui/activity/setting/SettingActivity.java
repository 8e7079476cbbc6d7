/*
 * Shows the settings screen: a message-push checkbox, an entry to the password-change screen and a
 * logout action. onCreate sets the layout, binds the three views, sets the page title and
 * registers the activity with ScreenManager, which onDestroy undoes; the listeners are attached
 * only after that. Logging out goes through a confirmation dialog that deletes the stored user,
 * restarts the app from its launch activity and calls clearStacks() on ScreenManager.
 */
package com.tellavel.bjxing.user.ui.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.apibean.TYUser;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @title: 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Row that opens the logout confirmation; it is bound as a plain View because only its clicks
     * are used.
     */
    @BindView(R.id.rl_log_out)
    View logOut;
    @BindView(R.id.ll_modify_psw)
    View modifyPsw;
    @BindView(R.id.cb_receive_msg)
    CheckBox cbReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleMid(CommonUtils.getString(R.string.user_info_title));
        // Pushed here and popped in onDestroy, so the activity stays in ScreenManager's stack for
        // as long as it exists.
        ScreenManager.getScreenManager().pushActivity(this);
        initView();
        initListener();
    }

    private void initView() {
        enableBack();
    }

    private void initListener() {
        // Unchecking only shows a toast saying ad pushes will no longer arrive; checking does
        // nothing, and this listener does not store the state.
        cbReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    LogUtils.toast(SettingActivity.this, "您将不会收到相关广告推送~");
                }
            }
        });
        modifyPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built on the application's base context but started from this
                // activity, so the password screen opens in this activity's task.
                Intent intent = new Intent(APP.instance.getBaseContext(), SetttingModifyPsw.class);
                startActivity(intent);
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("您真的要退出当前账户吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored user info is deleted before the restart, so the relaunched app starts
                // without it.
                TYUser.Companion.deleteLocalUserInfo();
                PackageManager pm = getBaseContext().getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(getBaseContext().getPackageName());
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of
                // the launch activity in the task instead of stacking a new copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ScreenManager.getScreenManager().clearStacks();
                dialog.dismiss();
                // Ends the signed-in profile in Umeng analytics so that later events are no longer
                // attributed to the logged-out account.
                MobclickAgent.onProfileSignOff();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        // Not cancelable, so neither the back key nor a touch outside closes it; the user has to
        // press Confirm or Cancel.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getScreenManager().popActivity(this);
    }
}
