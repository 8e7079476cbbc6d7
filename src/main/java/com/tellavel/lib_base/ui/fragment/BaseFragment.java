package com.tellavel.lib_base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tellavel.lib_base.ui.mvp.IPresenter;

/**
 * 碎片基类: the fragment's presenter comes from setPresenter() and is attached while the fragment lives,
 * as in BaseActivityPro.
 */
public abstract class BaseFragment<T extends IPresenter> extends Fragment {
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }

    public abstract T setPresenter();
}
