/*
 * Wires RentalActivity's views for ButterKnife. The constructor looks each view up by id, stores
 * it in the activity's field, and routes clicks on seven of them to RentalActivity.onClick; unbind
 * undoes all of it. Views that only take clicks are kept in this class's own fields so unbind can
 * remove their listeners. A missing view, or one of the wrong type, fails in the constructor
 * through the required-view lookups.
 */
package com.tellavel.bjxing.user.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.view.CarTimeView;

public class RentalActivity_ViewBinding implements Unbinder {
  private RentalActivity target;

  /**
   * One field per click target, kept only so unbind can detach its listener.
   */
  private View view2131296427;

  private View view2131296436;

  private View view2131296895;

  private View view2131296603;

  private View view2131296392;

  private View view2131296385;

  private View view2131296665;

  @UiThread
  public RentalActivity_ViewBinding(RentalActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentalActivity_ViewBinding(final RentalActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtPickAddress = Utils.findRequiredViewAsType(source, R.id.rent_pick_address, "field 'mTxtPickAddress'", TextView.class);
    target.mTxtBackAddress = Utils.findRequiredViewAsType(source, R.id.rent_back_address, "field 'mTxtBackAddress'", TextView.class);
    target.mTxtFromHour = Utils.findRequiredViewAsType(source, R.id.rent_from_hour, "field 'mTxtFromHour'", TextView.class);
    target.mTxtFromDay = Utils.findRequiredViewAsType(source, R.id.rent_from_day, "field 'mTxtFromDay'", TextView.class);
    target.mTxtEndHour = Utils.findRequiredViewAsType(source, R.id.rent_end_hour, "field 'mTxtEndHour'", TextView.class);
    target.mTxtEndDay = Utils.findRequiredViewAsType(source, R.id.rent_end_day, "field 'mTxtEndDay'", TextView.class);
    // The city view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.city_pick_area, "field 'mTxtCity' and method 'onClick'");
    target.mTxtCity = Utils.castView(view, R.id.city_pick_area, "field 'mTxtCity'", TextView.class);
    view2131296427 = view;
    // Every listener forwards to the same onClick, which tells the views apart by id.
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarTimeView = Utils.findRequiredViewAsType(source, R.id.car_days_view, "field 'mCarTimeView'", CarTimeView.class);
    view = Utils.findRequiredView(source, R.id.commmit, "method 'onClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_car_time, "method 'onClick'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.give_back_car_time, "method 'onClick'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are looked up by bare number, matching the numeric cases in onClick.
    view = Utils.findRequiredView(source, 2131296392, "method 'onClick'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296385, "method 'onClick'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentalActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views after unbinding.
    target.mTxtPickAddress = null;
    target.mTxtBackAddress = null;
    target.mTxtFromHour = null;
    target.mTxtFromDay = null;
    target.mTxtEndHour = null;
    target.mTxtEndDay = null;
    target.mTxtCity = null;
    target.mCarTimeView = null;

    // Each listener is removed before its reference is dropped.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
  }
}
