/*
 * Supplies the main page's four tabs to a view pager, pairing fixed titles with fragments in the
 * order addFragment received them.
 */
package com.example.app_main.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主页标签页适配器
 *
 */

public class AppMianFragmentAdapter extends FragmentPagerAdapter {

  private String[] titles = {"专车","城际客运","机场专线","包车"};
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  public AppMianFragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int i) {
    return mFragments.get(i);
  }

  @Override
  public int getCount() {
    // The count comes from titles, not mFragments, so one fragment must be added for each title
    // before the pager asks for page i.
    return titles.length;
  }



  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  public void addFragment(Fragment fragment)
  {
    this.mFragments.add(fragment);
  }
}
