// Stand-in for Anko 0.9's layout DSL (not served): verticalLayout/radioGroup and their lparams, only what the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup

/** Creates the view, applies init, adds it to this ViewGroup and returns it (Anko's order). */
inline fun <T : View> ViewGroup.ankoView(factory: (Context) -> T, init: T.() -> Unit): T {
    val view = factory(context)
    view.init()
    addView(view)
    return view
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.init()
        this@lparams.layoutParams = layoutParams
        return this
    }
}

open class _RadioGroup(ctx: Context) : RadioGroup(ctx) {
    inline fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: RadioGroup.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = RadioGroup.LayoutParams(width, height)
        layoutParams.init()
        this@lparams.layoutParams = layoutParams
        return this
    }
}

/** A vertical LinearLayout set as the activity's content view. */
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout {
    val view = _LinearLayout(this)
    view.orientation = LinearLayout.VERTICAL
    view.init()
    setContentView(view)
    return view
}

inline fun ViewGroup.radioGroup(init: _RadioGroup.() -> Unit): RadioGroup = ankoView({ _RadioGroup(it) }, init)
