/*
 * Holds the single view a presenter talks to, typed as V and set through attachView or setView.
 */
package com.tellavel.bjxing.user.ui.activity.base;

public abstract class BasePresenter<V extends IView> implements IPresenter {
    private V mView;

    @Override
    public void attachView(IView view) {
        // A null view is ignored, so any earlier view stays attached; the cast to V is unchecked.
        if (view != null)
            mView = (V) view;
        }

    public V getView() {
        return mView;
        }
    public void setView(V view){
        mView=view;

    }
    }
