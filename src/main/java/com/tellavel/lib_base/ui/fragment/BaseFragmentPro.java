/*
 * Inflates the layout from addContentView() into mRootView in onCreateView, then runs initView,
 * initData and initListener in that fixed order from onViewCreated. BaseFragment.onCreate runs
 * before these callbacks, so mPresenter is already set in all three hooks.
 */
package com.tellavel.lib_base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellavel.lib_base.ui.mvp.IPresenter;

/**
 * 碎片基类: shows the layout of addContentView() as mRootView, then runs initView, initData and
 * initListener; the presenter comes from setPresenter().
 */
public abstract class BaseFragmentPro extends BaseFragment<IPresenter> {
    /**
     * Reassigned on each onCreateView, so a fragment whose view is rebuilt gets a new root and the
     * three hooks run again.
     */
    protected View mRootView;

    protected abstract int addContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching it here as well would give it two parents.
        mRootView = inflater.inflate(addContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initData fills them, and listeners are wired last.
        initView();
        initData();
        initListener();
    }
}
