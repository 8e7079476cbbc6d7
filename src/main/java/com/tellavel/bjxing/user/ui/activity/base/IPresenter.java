/*
 * Contract for presenters that are given a view and later released from it.
 */
package com.tellavel.bjxing.user.ui.activity.base;

public interface IPresenter {

    void attachView(IView view);

    void detachView();
    }
