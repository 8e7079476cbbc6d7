/*
 * Connects TakeBusFragment's layout to its fields and click handlers. The constructor looks up
 * five views by id and assigns them to the fragment. It then gives three views debouncing click
 * listeners that call chooseStartCities, chooseEndCities and commit. Those three views are kept so
 * unbind can detach the listeners. unbind nulls every reference and may run only once.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class TakeBusFragment_ViewBinding implements Unbinder {
  private TakeBusFragment target;

  /**
   * Kept only so unbind can remove the click listener it holds.
   */
  private View view7f0902a9;

  private View view7f090297;

  private View view7f0900b3;

  @UiThread
  public TakeBusFragment_ViewBinding(final TakeBusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain all of these.
    target.tvStartPos = Utils.findRequiredViewAsType(source, R.id.tv_start_pos, "field 'tvStartPos'", TextView.class);
    target.tvEndPos = Utils.findRequiredViewAsType(source, R.id.tv_end_pos, "field 'tvEndPos'", TextView.class);
    target.llHotRoute = Utils.findRequiredViewAsType(source, R.id.ll_hot_route, "field 'llHotRoute'", LinearLayout.class);
    target.tvPriceRange = Utils.findRequiredViewAsType(source, R.id.tv_price_range_charter, "field 'tvPriceRange'", TextView.class);
    target.hotRouteRoot = Utils.findRequiredViewAsType(source, R.id.ll_hot_route_root, "field 'hotRouteRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'chooseStartCities'");
    view7f0902a9 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartCities();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_end_city, "method 'chooseEndCities'");
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndCities();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'commit'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeBusFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartPos = null;
    target.tvEndPos = null;
    target.llHotRoute = null;
    target.tvPriceRange = null;
    target.hotRouteRoot = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
