/*
 * Shows a study web page in a WebView for a subject and licence pair passed in by
 * PreCarSchoolWebActivity. initData reads the intent extras, sets the title, and posts the id pair
 * to the train-url endpoint. It loads the "result" string from the response into the WebView.
 * initView and initListener set up the WebView settings and a client that keeps navigation in
 * place and drives the progress bar. The back key is intercepted by a confirmation dialog, which
 * clears the WebView cache and finishes the activity only when the user confirms.
 */
package com.tellavel.bjxing.user.ui.activity.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学车网页
 */
public class CarSchoolWebActivity extends BaseActivity {

    @BindView(R.id.wv_info_show)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Page address taken from the "result" field of the train-url response; it stays null until a
     * response arrives.
     */
    private String url;

    /**
     * Copies of the user details sent as extras "intent_params_1" to "intent_params_4"; each is
     * null if that extra was not put.
     */
    private String mUserName, mUserPhone, mUserIDNumber, mSchoolName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain wv_info_show, progressBar and head, because they are bound or
        // looked up below.
        setContentView(R.layout.activity_bank_pay);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout; until then mWebView and progressBar are null.
        ButterKnife.bind(this);
        enableBack();
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();

        mUserName = intent.getStringExtra("intent_params_1");
        mUserPhone = intent.getStringExtra("intent_params_2");
        mUserIDNumber = intent.getStringExtra("intent_params_3");
        mSchoolName = intent.getStringExtra("intent_params_4");

        // The subject and licence ids come from PreCarSchoolWebActivity's label mapping, for
        // example "1" and "2" for 科目一.
        String subjectid = intent.getStringExtra("parameter1");
        String licenceid = intent.getStringExtra("parameter2");

        // parameter3 holds the second-category label chosen on the previous screen, so that label
        // becomes the page title.
        String title = intent.getStringExtra("parameter3");
        setTitleMid(title);

        Map<String, String> map = new HashMap<>();
        map.put("subject_id", subjectid);
        map.put("licence_id", licenceid);

        // The URL is loaded only in success, so a failed request just shows a toast and leaves the
        // WebView empty.
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiPostCarSchoolTrainUrl(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject object, @Nullable JSONArray array, @NotNull String msgId) {

                try {
                    // If "result" is missing, the exception is printed and url keeps its earlier
                    // value before loadUrl is called.
                    url = ((String) object.get("result"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mWebView.loadUrl(url);
            }

            @Override
            public void failed(int What, @NotNull String msgId) {
                // The message id is shown directly as the toast text.
                LogUtils.toast(CarSchoolWebActivity.this, msgId);
            }
        });

    }

    private void initView() {
        // JavaScript and DOM storage are enabled for the loaded page; LOAD_NO_CACHE makes every
        // load go to the network rather than the cache.
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //隐藏title
        findViewById(R.id.head).setVisibility(View.GONE);
    }

    private void initEvent() {
        String url = "http://api.drivedu.com.cn/YunNan-mobileWatch-flag-YOUR_FLAG-ak-YOUR_ACCESS_KEY-CertificateNo-%s-SchoolName-%s-StudentName-%s-phone-%s";

        String resultUrl = String.format(url, mUserIDNumber, mSchoolName, mUserName, mUserPhone);
        mWebView.loadUrl(resultUrl);
    }

    private void initListener() {

        // One client handles every page load in this WebView, including links followed from the
        // first page.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The bar is shown when each page starts and hidden on finish or on an HTTP error,
                // so a failed page does not leave it spinning.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link into this same view and returning true keeps navigation inside
                // the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never steps through WebView history; it always asks whether to end the session,
        // while other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("是否结束学习？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cache is cleared before finish so that the WebView still exists when
                // clearCache runs.
                clearCache();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // A non-cancelable dialog ignores outside touches and the back key, so the user must press
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }


    private void clearCache() {
        // Passing true clears disk cache files as well as the in-memory cache.
        mWebView.clearCache(true);
    }

}
