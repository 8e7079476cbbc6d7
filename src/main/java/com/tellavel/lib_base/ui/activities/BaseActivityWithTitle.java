/*
 * Presenter-backed toolbar activity built on BaseActivityPro, so the presenter is attached before
 * any layout is built. onCreate inflates a root layout without the centre title view, sets the
 * toolbar as the action bar with an up arrow, and calls the subclass's addView, which is expected
 * to call addMainView. addMainView inflates the layout into the content frame and binds
 * ButterKnife, keeping the Unbinder so that onDestroy can release it. Menu clicks go to
 * onMenuClicked, and the home button finishes the activity.
 */
package com.tellavel.lib_base.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellavel.lib_base.R;
import com.tellavel.lib_base.ui.mvp.IPresenter;
import com.tellavel.lib_base.ui.mvp.IView;

public abstract class BaseActivityWithTitle<T extends IPresenter, M extends IView>  extends BaseActivityPro<T, M> {

    protected RelativeLayout mRootView;
    protected Toolbar mToolbar;
    protected FrameLayout mContentView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent onCreate runs first, so mPresenter and mView are already set when addView
        // runs.
        super.onCreate(savedInstanceState);

        mRootView = (RelativeLayout) View.inflate(this, R.layout.activity_rootview_without_title, null);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mContentView = (FrameLayout) mRootView.findViewById(R.id.content);
        super.setContentView(mRootView);

        setSupportActionBar(this.mToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.addView(savedInstanceState);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                BaseActivityWithTitle.this.onMenuClicked(menuItem.getItemId());
                return true;
            }
        });
    }

    /**
     * 在此方法中加载主要视图及逻辑
     *
     * @param savedInstanceState 出入参
     */
    protected abstract void addView(Bundle savedInstanceState);

    /**
     * 添加主视图
     *
     * @param layoutID 视图Xml资源
     */
    public void addMainView(int layoutID) {
        if (layoutID > 0) {
            mContentView.removeAllViews();
            mContentView.addView(View.inflate(this, layoutID, null));
            // A second call binds again and replaces the stored Unbinder.
            mUnbinder = ButterKnife.bind(this);
        } else try {
            throw new Exception("layout ID can not be 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onMenuClicked(int menuResID) {
        //在子类中实现,子类不用再重写这个类
    }

    /**
     * 刷新menu
     */
    protected void updateMenu() {
        this.supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the home id makes the up arrow close the activity.
        if (item.getItemId() == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未成功调用 addMainView 时没有绑定
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
