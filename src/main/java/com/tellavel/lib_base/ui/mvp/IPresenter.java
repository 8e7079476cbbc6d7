/*
 * Declares the two calls a presenter takes to attach and detach its view.
 */
package com.tellavel.lib_base.ui.mvp;

public interface IPresenter {

    void attachView(IView iBaseView);

    void detachView();
}
