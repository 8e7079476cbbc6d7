/*
 * Fragment base that places subclass content under a simple app bar with back text, a title and a
 * menu icon. Its hooks run in a fixed order: initData in onCreate, addContentView while the view
 * is built, then initView and initListener once the view exists. Back and menu taps are forwarded
 * to backClick and barMenuClick. ButterKnife is bound over the whole root and unbound when the
 * view is destroyed.
 */
package com.tellavel.lib_base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellavel.lib_base.R;
import com.tellavel.lib_base.ui.mvp.IPresenter;

public abstract class BaseFragmentWithAppBar<T extends IPresenter> extends BaseFragment<T>{

    protected View mRootView;
    protected TextView barBack, barTitle;
    protected ImageView barMenu;
    protected FrameLayout container;

    private Unbinder mUnbinder;

    protected abstract int addContentView();

    protected abstract void initListener();

    protected abstract void barMenuClick();

    protected abstract void backClick();

    protected abstract void initData();

    protected abstract void initView();

    protected void setBarBackImage(@NonNull int resId) {
        barBack.setBackgroundResource(resId);
    }

    protected void setBarBackText(@NonNull String strBack) {
        barBack.setText(strBack);
    }

    protected void setTitle(@NonNull String title) {
        barTitle.setText(title);
    }

    protected void setMenu(@NonNull int resId) {
        barMenu.setImageResource(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so initData must not touch the bar or content views.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_rootview_with_app_bar, container, false);

        barBack = (TextView) mRootView.findViewById(R.id.base_back);
        barTitle = (TextView) mRootView.findViewById(R.id.base_title);
        barMenu = (ImageView) mRootView.findViewById(R.id.base_menu);
        ViewGroup parent = (ViewGroup) mRootView.findViewById(R.id.base_content);
        // addContentView must return a layout resource id; that layout is placed inside
        // base_content.
        parent.addView(getLayoutInflater().inflate(addContentView(), null));

        // Binding the root after the content is added lets ButterKnife reach both the bar and the
        // subclass views.
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initListener();

        // Set after initListener, so these listeners replace any click listener the subclass put
        // on barBack or barMenu.
        barBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        barMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barMenuClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; onCreateView binds again if the view is recreated.
        mUnbinder.unbind();
    }
}
