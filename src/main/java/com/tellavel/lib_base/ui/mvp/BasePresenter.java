/*
 * Stores the lifecycle provider given at construction and the attached view, cast to V, for
 * subclasses, which must implement detachView.
 */
package com.tellavel.lib_base.ui.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BasePresenter<V extends IView> implements IPresenter {

    protected V mView;
    protected LifecycleProvider mLifecycleProvider;

    public BasePresenter(LifecycleProvider lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
    }

    @Override
    public void attachView(IView iBaseView) {
        // A null argument leaves any earlier view in place.
        if (iBaseView != null) {
            mView = (V) iBaseView;
        }
    }

    protected V getView() {
        return mView;
    }
}
