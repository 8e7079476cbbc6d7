/*
 * Base activity that wraps each subclass screen in a shared root layout holding a toolbar, a
 * centred title view and a content frame. onCreate inflates that root, installs the toolbar as the
 * action bar with an up arrow, and then calls the subclass's addView, which is expected to call
 * addMainView to inflate its layout and bind ButterKnife fields. Toolbar menu clicks go to
 * onMenuClicked, and the home button finishes the activity. The centre title and the standard
 * title exclude each other: setMidTitle clears the standard title, and setTitle hides the centre
 * view.
 */
package com.tellavel.lib_base.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellavel.lib_base.R;

/**
 * 所有app活动基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected RelativeLayout mRootView;
    protected Toolbar mToolbar;
    protected TextView mTvMidTitle;
    protected FrameLayout mContentView;
    private Bundle mSaveBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so it can be passed to addView once the root views exist.
        this.mSaveBundle = savedInstanceState;

        mRootView = (RelativeLayout) View.inflate(this, R.layout.activity_rootview, null);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mTvMidTitle = (TextView) mRootView.findViewById(R.id.toolbar_mid_title);
        mContentView = (FrameLayout) mRootView.findViewById(R.id.content);
        // Calls the superclass directly so that the root wrapper, not a subclass layout, becomes
        // the activity's content.
        super.setContentView(mRootView);

        setSupportActionBar(this.mToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs after the toolbar and content frame are ready, so addView may call addMainView and
        // the toolbar helpers.
        this.addView(mSaveBundle);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                BaseActivity.this.onMenuClicked(menuItem.getItemId());
                // Returning true marks each menu item click as handled here.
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
            // Binding must follow inflation so that ButterKnife can find views in the new layout.
            ButterKnife.bind(this);
        } else try {
            throw new Exception("layout ID can not be 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新menu
     */
    protected void updateMenu() {
        this.supportInvalidateOptionsMenu();
    }

    protected void onMenuClicked(int menuResID) {
        //在子类中实现,子类不用再重写这个类
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 隐藏title
     */
    protected void hideBaseTitle() {
        if (this.getSupportActionBar() != null) this.getSupportActionBar().hide();
    }

    /**
     * 显示title
     */
    protected void showBaseTitle() {
        if (this.getSupportActionBar() != null) this.getSupportActionBar().show();
    }

    /**
     * 检测title是否可见
     * @return 是否可见
     */
    protected boolean isTitleShowing(){
        if (this.getSupportActionBar() != null) return this.getSupportActionBar().isShowing();
        else return false;
    }

    /**
     * 设置中央标题
     * @param title 中央标题
     */
    protected void setMidTitle(String title){
        // Clears the toolbar's own title; this override also hides mTvMidTitle, which is why the
        // next line makes it visible again.
        setTitle("");
        mTvMidTitle.setVisibility(View.VISIBLE);
        mTvMidTitle.setText(title);
    }

    /**
     * 设置Toolbar颜色
     * @param colorResId 颜色资源
     */
    protected void setToolBarBg(int colorResId){
        if (Build.VERSION.SDK_INT >= 23) mToolbar.setBackgroundColor(getColor(colorResId));
        else if (Build.VERSION.SDK_INT >= 23) mToolbar.setBackgroundColor(getResources().getColor(colorResId, this.getTheme()));
        else mToolbar.setBackgroundColor(getResources().getColor(colorResId));

    }

    /**
     * 设置Toolbar返回icon
     */
    protected void setBackIcon(){
        mToolbar.setNavigationIcon(R.drawable.ic_back_black);
    }

    /**
     * 设置Toolbar返回icon
     */
    protected void setBackIcon(int iconResId){
        mToolbar.setNavigationIcon(iconResId);
    }

    /**
     * 重写修改Toolbar标题
     * @param titleID 标题
     */
    @Override
    public void setTitle(CharSequence titleID) {
        super.setTitle(titleID);
        // Any standard title, including the empty one set by setMidTitle, hides the centre title.
        mTvMidTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.hideLoading();
    }

    /**
     * 显示 loading 视图
     *
     * @param isVisible   是否显示
     * @param loadingText 进度条下文字用以提示
     */
    public void showLoading(boolean isVisible, String loadingText) {
        // Looks up progress_area and message on each call, so both must exist in the content
        // layout. A null loadingText hides the message and leaves its old text in place.
        findViewById(R.id.progress_area).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.message).setVisibility(loadingText != null ? View.VISIBLE : View.GONE);
        if (loadingText != null) {
            ((TextView) findViewById(R.id.message)).setText(loadingText);
        }
    }

    public void hideLoading() {
        this.showLoading(false, null);
    }
}
