/*
 * Fills MainFragment's title, grid, city label and title-bar views from a root view, and turns
 * clicks on the logo into onLogoClicked(). Only the logo view is kept by the binding itself, so
 * unbind() can take its click listener away after nulling the fragment's fields. Lookups are
 * required: any id missing from the layout throws here, in the constructor. Bind once per view,
 * then unbind once; a second unbind() throws.
 */
package com.tellavel.bjxing.user.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Fills and clears MainFragment's view fields and wires the logo to onLogoClicked. The city label
 * is looked up under com.imagepicker.R.id.right, the id MainFragment names.
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    /**
     * Kept only so unbind() can detach the logo's listener; the fragment holds no field for the
     * logo.
     */
    private View viewLogo;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.tellavel.bjxing.user.R.id.title_holder, "field 'mTvTitle'", TextView.class);
        target.mGrid = Utils.findRequiredViewAsType(source, com.tellavel.bjxing.user.R.id.main_grid, "field 'mGrid'", RecyclerView.class);
        target.posRight = Utils.findRequiredViewAsType(source, com.imagepicker.R.id.right, "field 'posRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, com.tellavel.bjxing.user.R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        // Found as a plain View with no type check, so any view type under title_root fits.
        target.titleRoot = Utils.findRequiredView(source, com.tellavel.bjxing.user.R.id.title_root, "field 'titleRoot'");
        target.rightIcon = Utils.findRequiredViewAsType(source, com.tellavel.bjxing.user.R.id.right_icon, "field 'rightIcon'", ImageView.class);
        view = Utils.findRequiredView(source, com.tellavel.bjxing.user.R.id.logo, "method 'onLogoClicked'");
        viewLogo = view;
        // The debouncing listener drops a click that comes too soon after the previous one, so a
        // double tap calls onLogoClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind() stops at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mGrid = null;
        target.posRight = null;
        target.rlRight = null;
        target.titleRoot = null;
        target.rightIcon = null;

        // Removing the listener drops the anonymous class's hold on target.
        viewLogo.setOnClickListener(null);
        viewLogo = null;
    }
}
