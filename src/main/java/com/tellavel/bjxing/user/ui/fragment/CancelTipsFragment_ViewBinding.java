/*
 * Binds the views of CancelTipsFragment. The constructor looks up six views by id in the source
 * view and stores them in the fragment's fields. If an id is missing or the view has the wrong
 * type, findRequiredViewAsType throws, and the description string names the field. unbind nulls
 * those fields and its own target reference.
 */
package com.tellavel.bjxing.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CancelTipsFragment_ViewBinding implements Unbinder {
    private CancelTipsFragment target;

    @UiThread
    public CancelTipsFragment_ViewBinding(CancelTipsFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvCancelTips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
        target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
        target.tvStillCancel = Utils.findRequiredViewAsType(source, R.id.tv_still_cancel, "field 'tvStillCancel'", TextView.class);
        target.cancelProgress = Utils.findRequiredViewAsType(source, R.id.cancel_progress, "field 'cancelProgress'", ProgressBar.class);
        target.cancelMain = Utils.findRequiredViewAsType(source, R.id.cancel_main, "field 'cancelMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelTipsFragment target = this.target;
        // Because the target is cleared on the first call, a second unbind throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvCancelTips = null;
        target.tvWaiting = null;
        target.tvStillCancel = null;
        target.cancelProgress = null;
        target.cancelMain = null;
    }
}
