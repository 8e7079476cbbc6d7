/*
 * Assigns PickRidePosChooseActivity's five view fields from its layout and clears them again on
 * unbind.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class PickRidePosChooseActivity_ViewBinding implements Unbinder {
    private PickRidePosChooseActivity target;

    @UiThread
    public PickRidePosChooseActivity_ViewBinding(PickRidePosChooseActivity target) {
        // Lookups search the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickRidePosChooseActivity_ViewBinding(PickRidePosChooseActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it, throwing if the id is absent or the view
        // has another type; the quoted field name appears in that error.
        target.mUpPosRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_up_pos, "field 'mUpPosRecycleView'", RecyclerView.class);
        target.mDownPosRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_down_pos, "field 'mDownPosRecycleView'", RecyclerView.class);
        target.mConfirmOrder = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order, "field 'mConfirmOrder'", TextView.class);
        target.mStartDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mStartDate'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickRidePosChooseActivity target = this.target;
        // A second unbind call throws. Dropping target first and then nulling every view field
        // stops the activity from holding its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpPosRecycleView = null;
        target.mDownPosRecycleView = null;
        target.mConfirmOrder = null;
        target.mStartDate = null;
        target.mMoney = null;
    }
}
