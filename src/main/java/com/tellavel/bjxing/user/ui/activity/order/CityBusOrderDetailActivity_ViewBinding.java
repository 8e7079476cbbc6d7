/*
 * Connects seven views of the order-detail screen to handler methods on the activity and later
 * disconnects them. The constructor looks up each view by id in the given root, keeps it, and sets
 * a debounced click listener that calls one handler. unbind clears each listener and reference and
 * drops the activity.
 */
package com.tellavel.bjxing.user.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavel.bjxing.user.R;

/**
 * Wires the order's buttons (pay or book again, cancel, refund rules, calls, stop changes) to the
 * activity's @OnClick handlers, as ButterKnife's processor would.
 */
public final class CityBusOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private CityBusOrderDetailActivity target;

  /**
   * Each view is kept only so that unbind can remove its listener later.
   */
  private View btnRightView;

  private View btnLeftView;

  private View tvRefundDetailView;

  private View callDriverBtnView;

  private View detailSmallServiceView;

  private View tvEditStartView;

  private View tvEditEndView;

  @UiThread
  public CityBusOrderDetailActivity_ViewBinding(CityBusOrderDetailActivity target) {
    // With no root given, the activity's window decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityBusOrderDetailActivity_ViewBinding(final CityBusOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightButtonClicked'");
    btnRightView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftButtonClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_detail, "method 'onRefundClicked'");
    tvRefundDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_driver_btn, "method 'callDriver'");
    callDriverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_small_service, "method 'callService'");
    detailSmallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_start, "method 'editStartPoint'");
    tvEditStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editStartPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_end, "method 'editEndPoint'");
    tvEditEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEndPoint();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding anonymous objects that reference the
    // activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvRefundDetailView.setOnClickListener(null);
    tvRefundDetailView = null;
    callDriverBtnView.setOnClickListener(null);
    callDriverBtnView = null;
    detailSmallServiceView.setOnClickListener(null);
    detailSmallServiceView = null;
    tvEditStartView.setOnClickListener(null);
    tvEditStartView = null;
    tvEditEndView.setOnClickListener(null);
    tvEditEndView = null;
  }
}
