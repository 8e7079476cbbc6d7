/*
 * Shows an inflated layout in a focusable PopupWindow anchored to a given view, dimming the host
 * Activity's window while it is open. The constructor inflates the subclass's layout, sizes the
 * window from getWitdh and getHeight, sets touch handling, and then calls initViews with the same
 * extra arguments, so subclasses build their views during construction. Each show method dims only
 * when the popup is not already showing, and the dismiss listener puts the alpha back to 1 however
 * the popup closes.
 */
package com.tellavel.bjxing.user.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tellavel.bjxing.user.R;

public abstract class BasePopupWindow {

    protected View mRootView;
    protected View mContentView;

    protected PopupWindow mPopupWindow;

    protected Context mContext;

    protected PoponDismissListener mPoponDismissListener;


    final int DEFAULT_PADDING_TOP = 150;
    final float DEFAULT_ALPHA = 0.4f;

    /**
     * ins goes unchanged to initViews; here only a Boolean first element is read, and any other
     * type leaves touch handling on.
     */
    public BasePopupWindow(View mRootView, Context mContext, Object... ins) {
        this.mContext = mContext;
        this.mRootView = mRootView;
        this.mPoponDismissListener = new PoponDismissListener();

        // getLayoutID, getWitdh and getHeight run inside the super constructor, before subclass
        // field initializers, so they must not depend on subclass fields.
        mContentView = LayoutInflater.from(this.mContext).inflate(getLayoutID(), null);
        mPopupWindow = new PopupWindow(mContentView,
                getWitdh(), getHeight(), true
        );

        mPopupWindow.setTouchable(true);
        boolean shouldHandleWindowTouch = true;
        if (ins != null && ins.length > 0) {
            if (ins[0] instanceof Boolean) {
                shouldHandleWindowTouch = (boolean) ins[0];
            }
        }

        if (shouldHandleWindowTouch) {
            // Returning false means touches still go on to the popup's normal handling.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // Setting a background drawable lets PopupWindow dismiss on touches outside it.
            mPopupWindow.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.color.float_transparent));
        }
        mPopupWindow.setOnDismissListener(mPoponDismissListener);
        backgroundAlpha(1.f);

        initViews(mContentView, ins);
    }

    /**
     * Requires mContext to be an Activity, otherwise the cast throws ClassCastException; 1 is
     * fully opaque and DEFAULT_ALPHA dims the screen behind the popup.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void showAsDrop() {
        if (!mPopupWindow.isShowing()) {
            backgroundAlpha(DEFAULT_ALPHA);
            mPopupWindow.showAsDropDown(mRootView);
        }
    }

    public void showInCenterAndTop() {
        if (!mPopupWindow.isShowing()) {
            backgroundAlpha(DEFAULT_ALPHA);
            // Horizontally centered, DEFAULT_PADDING_TOP pixels down from the top.
            mPopupWindow.showAtLocation(mRootView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, DEFAULT_PADDING_TOP);
        }
    }

    public void showInCenterAndBottom() {
        if (!mPopupWindow.isShowing()) {
            backgroundAlpha(DEFAULT_ALPHA);
            mPopupWindow.showAtLocation(mRootView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    protected void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * implement here
     */
    abstract void initViews(View contentView, Object... ins);

    abstract int getWitdh();

    abstract int getHeight();

    abstract int getLayoutID();


    /**
     * Runs on every dismissal, whether from dismiss() or an outside touch, so the dimming is
     * always undone.
     */
    private class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Each subclass decides which values it passes to onSelected and in what order.
     */
    public interface ChooseResultListener {
        void onSelected(Object... ins);
    }

    protected ChooseResultListener mChooseResultListener;
}
