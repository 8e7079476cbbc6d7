/*
 * Shows two fragment pages in a swipeable pager with a tab bar: a TakeBusFragment first and a
 * PickRideFragment second. ButterKnife fills the two view fields after the layout is set. The
 * adapter then returns the same two fragment objects by position.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 城际用车: chartering a bus on a line, and sharing a ride between cities, one tab each.
 */
public class TakeCarBetweenCities extends BaseActivity {
    @BindView(R.id.tb_title)
    TabLayout mTabLayout;
    @BindView(R.id.vp_take_car_between_cities)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_car_between_cities);
        // Must follow setContentView, since binding looks up the ids in the layout just set; both
        // fields are null before this call.
        ButterKnife.bind(this);
        enableBack();
        // pages and titles pair up by index and must keep the same length, because getCount reads
        // only pages.
        final Fragment[] pages = {new TakeBusFragment(), new PickRideFragment()};
        final String[] titles = {getString(R.string.take_bus_title), getString(R.string.pick_ride_title)};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns objects made in onCreate; FragmentPagerAdapter asks only when it has no
                // fragment stored for that position.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
