/*
 * MVP base activity with RxLifecycle support. It switches the status bar to light mode and, when a
 * subclass returns a presenter from setPresenter, attaches the view from setView to it in onCreate
 * and detaches it in onDestroy.
 */
package com.tellavel.lib_base.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.tellavel.lib_core.utils.StatusBarUtil;

import com.tellavel.lib_base.ui.mvp.IPresenter;
import com.tellavel.lib_base.ui.mvp.IView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivityPro<T extends IPresenter, M extends IView>  extends RxAppCompatActivity {

    protected T mPresenter;
    protected M mView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.StatusBarLightMode(this);
        mPresenter = setPresenter();
        mView = setView();
        // Both factories return null by default, so activities without a presenter skip attach and
        // detach.
        if (mPresenter != null) mPresenter.attachView(mView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }

    protected T setPresenter(){
        return null;
    }
    protected M setView(){
        return null;
    }
}
