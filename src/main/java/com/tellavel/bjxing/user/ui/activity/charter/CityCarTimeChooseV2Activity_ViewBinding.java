/*
 * Routes taps on five views of CityCarTimeChooseV2Activity to its handler methods: the date text,
 * the previous and next day buttons, the choose-again view and the commit view. Each view is found
 * by id under the root and given a DebouncingOnClickListener that calls the matching method. Each
 * view is also kept in a field. unbind later uses those fields to remove each listener and drop
 * the reference, so the views stop pointing at the activity; it may run only once.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

public final class CityCarTimeChooseV2Activity_ViewBinding implements Unbinder {
  private CityCarTimeChooseV2Activity target;

  private View timeView;

  private View previousDayView;

  private View nextDayView;

  private View reChooseView;

  private View nextView;

  @UiThread
  public CityCarTimeChooseV2Activity_ViewBinding(CityCarTimeChooseV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCarTimeChooseV2Activity_ViewBinding(final CityCarTimeChooseV2Activity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, so the layout must contain all five views.
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onTimeClicked'");
    timeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_day, "method 'onPreviousDayClicked'");
    previousDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_day, "method 'onNextDayClicked'");
    nextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_again, "method 'onReChooseClicked'");
    reChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReChooseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onNextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, because the views may outlive this
    // binding and their listeners hold the activity.
    timeView.setOnClickListener(null);
    timeView = null;
    previousDayView.setOnClickListener(null);
    previousDayView = null;
    nextDayView.setOnClickListener(null);
    nextDayView = null;
    reChooseView.setOnClickListener(null);
    reChooseView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
