/*
 * Shows an app update prompt built from the UpdateModel passed in the "parameter1" extra. Its text
 * fills the detail view, and the cancel button is hidden when the update is forced. The update
 * button opens the download URL through an ACTION_VIEW intent, at once on Wi-Fi or after a confirm
 * dialog otherwise. The cancel button, and the dialog's cancel-download button in a non-forced
 * update, finish with RESULT_OK. The other exits set no result here, and returning from the
 * download intent closes the screen.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.UpdateModel;
import com.tellavel.bjxing.user.utils.NetStreamUtils;

public class UpdateActivity extends BaseActivity {

    private UpdateModel mUpdateModel;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_update_detail)
    TextView tvUpdateDetail;

    /**
     * Set once the download intent has returned, so onRestart also finishes.
     */
    private Boolean isDownLoad = false;
    /**
     * Read from the model in initView. When true, the cancel button is hidden and the dialog's
     * cancel-download button sets no result.
     */
    private Boolean isForceUpdate = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_detail);
        ButterKnife.bind(this);
        enableBack();
        initDatas();
        initView();
        initListener();
    }

    private void initDatas() {
        // The caller must pass an UpdateModel under this key; initView reads it too.
        mUpdateModel = getIntent().getParcelableExtra("parameter1");
        tvUpdateDetail.setText(mUpdateModel.getContents());
    }

    private void initView() {
        setTitleMid("更新");
        enableBack();
        isForceUpdate = mUpdateModel.getIs_enforce();
        // With the cancel button hidden, a forced update has no path in this class that sets
        // RESULT_OK.
        if(isForceUpdate) tvCancle.setVisibility(View.GONE);
    }

    private void initListener() {
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是非强制更新，并且点击了取消下载并告诉前面的Activity
                setResult(RESULT_OK);
                finish();
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On mobile data the user is asked before the download starts.
                if (NetStreamUtils.isWifiConnected(APP.instance.getBaseContext())) {
                    downLoad(mUpdateModel.getCurrent_url());
                } else {
                    showNoWifiIsUpdate();
                }
            }
        });

    }

    private void downLoad(String url) {
        String mDownloadUrl = url.toString();
        //通过跳转浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(mDownloadUrl);
        intent.setData(content_url);
        // Request code 1 is what onActivityResult checks to close this screen after the download
        // intent.
        startActivityForResult(intent,1);
    }


    private void showNoWifiIsUpdate() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle("新版本下载");
        localBuilder.setMessage("您处在无wifi状态，是用流量下载新版本?");
        localBuilder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downLoad(mUpdateModel.getCurrent_url());
                dialogInterface.dismiss();
            }
        });
        localBuilder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both branches finish; only the non-forced one reports RESULT_OK first.
                if (isForceUpdate) {
                    dialogInterface.dismiss();
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        AlertDialog localAlertDialog = localBuilder.create();
        // Cancelling the dialog also finishes, with no result set.
        localAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        localAlertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts here.
        if(requestCode==1){ //判断是否是从下载页面返回，如果是就直接finish
            isDownLoad = true;
            finish();

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Finishes again if the activity restarts after the download intent has returned.
        if(isDownLoad){
            finish();
        }
    }

}
