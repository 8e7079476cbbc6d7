/*
 * Activity base that creates its presenter in onCreate, gives it the view, and calls detachView on
 * destroy.
 */
package com.tellavel.bjxing.user.ui.activity.base

import android.os.Bundle

import com.tellavel.bjxing.user.ui.activity.BaseActivity

abstract class BaseMvpActivity<P : BasePresenter<V>, V : IView> : BaseActivity() {

    var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses can use presenter only after super.onCreate, because it is null until this
        // assignment.
        presenter = setPresenter()
        presenter?.setView(setView())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    abstract fun setPresenter(): P

    abstract fun setView(): V
}
