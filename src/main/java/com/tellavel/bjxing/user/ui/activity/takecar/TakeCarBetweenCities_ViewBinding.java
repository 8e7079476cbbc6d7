/*
 * Connects TakeCarBetweenCities' tab layout and view pager fields to their views by id. unbind
 * sets both back to null and throws if it is called a second time.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class TakeCarBetweenCities_ViewBinding implements Unbinder {

    private TakeCarBetweenCities target;

    @UiThread
    public TakeCarBetweenCities_ViewBinding(TakeCarBetweenCities target) {
        // Searches from the window's decor view, so the activity's content must already be set, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeCarBetweenCities_ViewBinding(TakeCarBetweenCities target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_take_car_between_cities, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeCarBetweenCities target = this.target;
        // A null target means unbind already ran.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
