/*
 * Butter Knife binding for CityCarChooseSeatActivity. The constructor finds the row container, the
 * commit button and the selected-seat label in the given view and stores them in the activity's
 * fields, and unbind clears them again.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public class CityCarChooseSeatActivity_ViewBinding implements Unbinder {
  private CityCarChooseSeatActivity target;

  @UiThread
  public CityCarChooseSeatActivity_ViewBinding(CityCarChooseSeatActivity target) {
    // Without an explicit view, lookups run against the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCarChooseSeatActivity_ViewBinding(CityCarChooseSeatActivity target,
      View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.mTvSelectedSeats = Utils.findRequiredViewAsType(source, R.id.tv_selected_seats, "field 'mTvSelectedSeats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityCarChooseSeatActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvCommit = null;
    target.mTvSelectedSeats = null;
  }
}
