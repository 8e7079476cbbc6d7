/*
 * A bottom-anchored dialog that asks the user to confirm cancelling an order. newInstance stores
 * the order id and fee in the arguments, and onViewCreated reads them back and wires three
 * buttons. Back and wait only dismiss. Still-cancel posts a cancel request while a progress bar
 * replaces the content. On a true result it returns to the MainActivity screen and opens the
 * payment screen for the fee; otherwise it shows a toast. Either way it dismisses. onDestroyView
 * disposes the pending request and releases the view bindings.
 */
package com.tellavel.bjxing.user.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.blankj.utilcode.util.ToastUtils;
import com.tellavel.bjxing.user.MainActivity;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.ui.activity.order.PayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CancelTipsFragment extends DialogFragment {
    /**
     * These match the framework's LayoutParams values (-1 and -2) and are passed to
     * Window.setLayout to make the dialog full width with wrapped height.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_cancel_tips)
    TextView tvCancelTips;
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_still_cancel)
    TextView tvStillCancel;
    @BindView(R.id.cancel_progress)
    ProgressBar cancelProgress;
    @BindView(R.id.cancel_main)
    LinearLayout cancelMain;
    private Unbinder mUnbinder;
    private String orderId;
    private String fee;
    /**
     * This is kept so that onDestroyView can stop a cancel request that is still in flight.
     */
    private Disposable mCancelDisposable;

    /**
     * The values go into the arguments Bundle rather than fields so they survive re-creation. The
     * keys must match the ones initData reads.
     */
    public static CancelTipsFragment newInstance(String orderId, String fee) {
        Bundle args = new Bundle();
        CancelTipsFragment fragment = new CancelTipsFragment();
        args.putString("orderId", orderId);
        args.putString("fee", fee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside taps and the back key cannot close the dialog, so it closes only through its
        // buttons or the request callbacks.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Window mWindow = getDialog().getWindow();
        mWindow.getAttributes().gravity = Gravity.BOTTOM;
        mWindow.setWindowAnimations(R.style.animate_dialog);
        // The layout is inflated against the window's content view without attaching, so its root
        // layout params are resolved but the dialog still adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_cancel_tips, (ViewGroup) mWindow.findViewById(android.R.id.content), false);
        // A transparent window background lets the layout's own background show at the bottom
        // edge.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setLayout(MATCH_PARENT, WRAP_CONTENT);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initData();
        initListener();
    }

    private void initData() {
        Log.e("=====", "initData: ");
        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        orderId = getArguments().getString("orderId");
        fee = getArguments().getString("fee");
    }

    private void initListener() {


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelTipsFragment.this.dismiss();
            }
        });
        tvStillCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", orderId);
                map.put("reason", "就是想取消");
                // INVISIBLE rather than GONE keeps the content's space, so the dialog keeps its
                // height while the progress bar shows.
                cancelProgress.setVisibility(View.VISIBLE);
                cancelMain.setVisibility(View.INVISIBLE);
                // The request runs on a new thread, and the result waits 500 ms before it is
                // delivered on the main thread, where views and activities are touched.
                mCancelDisposable = TuYueAPI.Factory.postRxForObj(UrlUtils.INSTANCE.getApiSpecialOrderCancel(), map)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject jsonObject) throws Exception {
                                // optBoolean yields false when "result" is missing or not a
                                // boolean, so only an explicit true counts as a successful cancel.
                                boolean b = jsonObject.optBoolean("result");
                                if (b) {
                                    // This closes the activities above MainActivity, then uses
                                    // whichever activity is current as the context that starts the
                                    // payment screen for this order and fee.
                                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                                    Activity acity = ScreenManager.getScreenManager().currentActivity();
                                    if (acity != null) {
                                        acity.startActivity(PayActivity.Companion.createIntent(acity, orderId, "网约车服务费", fee, "1"));
                                    }
                                } else {
                                    ToastUtils.showShort("取消失败，请稍后重试！");
                                }
                                // The dialog is dismissed after both success and failure, so the
                                // user never sees the progress state again.
                                dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showShort("取消失败，请稍后重试！");
                                dismiss();
                            }
                        });
            }
        });
        tvWaiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelTipsFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops the callbacks from running against views that unbind is about to
        // null.
        if (mCancelDisposable != null) {
            mCancelDisposable.dispose();
        }
        // mUnbinder is set in onCreateView, so this assumes a view was created.
        mUnbinder.unbind();
    }
}
