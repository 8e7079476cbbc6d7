/*
 * A base class for fragments. It inflates the layout whose id the subclass returns from
 * setContentView, binds its views with ButterKnife, and then calls the subclass hooks in lifecycle
 * order: onCreate caches the arguments, onViewCreated calls initViews, and onActivityCreated calls
 * initDatas. It also reports page start and end to the analytics agent on resume and pause, and
 * offers short toast helpers.
 */
package com.tellavel.bjxing.user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public View mRootView;
    protected Bundle mParams;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout attributes are not
        // resolved against the container. The fragment manager adds the view later.
        mRootView = inflater.inflate(setContentView(), null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so initDatas can rely on the views that initViews has
        // already set up.
        initDatas();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = getArguments();
    }

    protected Bundle getParams(){
        return mParams;
    }

    /**
     * 初始化所有View
     */
    protected abstract void initViews();

    /**
     * 设置Fragment界面内容
     *
     * @return 返回Fragment布局ID
     */
    protected abstract int setContentView();

    protected abstract void initDatas();

    public void toast(int toastStr) {
        Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
    }

    public void toast(String toastStr) {
        Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is keyed by the runtime subclass's simple name, so each fragment type is
        // tracked on its own. The matching onPageEnd in onPause uses the same key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
