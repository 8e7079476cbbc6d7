package com.tellavel.bjxing.user

import android.os.SystemClock
import android.view.MotionEvent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.tellavel.bjxing.user.model.apibean.TYToken
import stubserver.Store

/** A rider signed in as the login screen leaves them: an account on the server, its token saved in the app. */
fun AppHost.signIn(phone: String = "13800000000"): Store.User {
    val user = server.store.byPhone(phone) ?: server.store.addUser(phone, "乘客", "")
    val token = TYToken()
    token.token = server.store.issueToken(user.user_id)
    token.user_id = user.user_id
    token.save()
    return user
}

/** Drags the view with this id down (to reload) or up (for more), as a finger would, once its list is scrolled to that end. */
fun AppHost.pull(id: String, down: Boolean): AppHost {
    val v = view<View>(id)
    if (v is PullToRefreshBase<*>) {
        val list = v.refreshableView
        if (list is RecyclerView) list.scrollToPosition(if (down) 0 else maxOf(0, (list.adapter?.itemCount ?: 1) - 1))
        settle()
    }
    val x = v.width / 2f
    val from = if (down) v.height / 4f else v.height * 3 / 4f
    val to = if (down) from + v.height / 2f else from - v.height / 2f
    val t = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) {
        val e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }
    send(MotionEvent.ACTION_DOWN, from)
    for (i in 1..5) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 5)
    send(MotionEvent.ACTION_UP, to)
    return settle()
}

/** Taps the shown text (a list row or cell, a tab): the innermost clickable view that holds it. */
fun AppHost.tap(text: String): AppHost {
    // A row of the showing list dialog.
    val list = (dialog() as? android.app.AlertDialog)?.listView ?: (dialog() as? android.support.v7.app.AlertDialog)?.listView
    list?.let { l -> (0 until l.adapter.count).firstOrNull { l.adapter.getItem(it).toString() == text } }
            ?.let { list.performItemClick(null, it, 0); return settle() }
    fun find(v: View): TextView? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // A popup list (a drop-down filter) lies over the screen.
    val popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }
    var v: View? = popup?.contentView?.let { find(it) } ?: find(top.window.decorView) ?: throw AssertionError("no text $text on ${top.javaClass.simpleName}")
    while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
    (v ?: throw AssertionError("$text can't be tapped")).performClick()
    return settle()
}

/** Errors that an Rx chain of the app left unhandled (on a phone, the app would crash), collected while block runs. */
fun <T> unhandledRxErrors(block: () -> T): List<Throwable> {
    val errors = ArrayList<Throwable>()
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler { errors.add(it) }
    try {
        block()
    } finally {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null)
    }
    return errors
}

/** Picks the item with this text from the list of the dialog on screen (a picker built with setItems). */
fun AppHost.choose(text: String): AppHost {
    val list = (dialog() as? android.app.AlertDialog)?.listView ?: throw AssertionError("no list dialog on ${top.javaClass.simpleName}")
    val i = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == text } ?: throw AssertionError("no item $text")
    list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
    return settle()
}

/** Ticks the check box of the list row that shows this text. */
fun AppHost.tick(text: String): AppHost {
    fun find(v: View, cond: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (cond(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cond)?.let { return it }
        return null
    }
    var row: View = find(top.window.decorView) { it is TextView && it.text.toString() == text } ?: throw AssertionError("no text $text on ${top.javaClass.simpleName}")
    while (true) {
        row = row.parent as? View ?: throw AssertionError("no check box by $text")
        find(row) { it is android.widget.CompoundButton }?.let { it.performClick(); return settle() }
    }
}
