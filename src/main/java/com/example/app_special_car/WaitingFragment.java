/*
 * Shows the waiting-for-order page under an app bar titled 等待接单, with the bar's menu hidden; back
 * and menu clicks do nothing.
 */
package com.example.app_special_car;

import android.view.View;

import com.tellavel.lib_base.ui.fragment.BaseFragmentWithAppBar;
import com.tellavel.lib_base.ui.mvp.IPresenter;

/**
 * 等待接单
 */
public class WaitingFragment extends BaseFragmentWithAppBar {


  @Override
  protected int addContentView() {
    return R.layout.fragment_waiting;
  }

  @Override
  protected void initView() {
    setTitle("等待接单");
    // GONE also removes the menu's space from the bar, which INVISIBLE would keep.
    barMenu.setVisibility(View.GONE);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void backClick() {

  }

  @Override
  protected void barMenuClick() {

  }

  @Override
  public IPresenter setPresenter() {
    return null;
  }
}
