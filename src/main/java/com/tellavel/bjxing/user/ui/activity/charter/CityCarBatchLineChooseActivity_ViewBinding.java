/*
 * Binds the pull-to-refresh list and the commit view of CityCarBatchLineChooseActivity by resource
 * id, and nulls them on unbind. ButterKnife.bind(this) in that activity builds this class through
 * the one-argument constructor.
 */
package com.tellavel.bjxing.user.ui.activity.charter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tellavel.bjxing.user.R;

public class CityCarBatchLineChooseActivity_ViewBinding implements Unbinder {
  private CityCarBatchLineChooseActivity target;

  @UiThread
  public CityCarBatchLineChooseActivity_ViewBinding(CityCarBatchLineChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityCarBatchLineChooseActivity_ViewBinding(CityCarBatchLineChooseActivity target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshRecyclerView.class);
    // tvCommit is left as a plain View, so any view type under that id is accepted.
    target.tvCommit = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CityCarBatchLineChooseActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.tvCommit = null;
  }
}
