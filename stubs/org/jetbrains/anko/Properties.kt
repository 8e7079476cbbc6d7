// Stand-in for Anko 0.9's view properties, sizes and dimensions (not served): only what the app calls.
// As in Anko, the write-only properties have no getter.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun Context.px2sp(px: Int): Float = px.toFloat() / resources.displayMetrics.scaledDensity

/**
 * Reading any of these write-only properties throws UnsupportedOperationException in this stub,
 * where Anko throws its own AnkoException.
 */
private fun noGetter(name: String): Nothing = throw UnsupportedOperationException("'$name' property does not have a getter")

var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter("margin")
    set(v) {
        leftMargin = v
        topMargin = v
        rightMargin = v
        bottomMargin = v
    }

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = noGetter("horizontalMargin")
    set(v) {
        leftMargin = v
        rightMargin = v
    }

var View.padding: Int
    get() = noGetter("padding")
    set(v) = setPadding(v, v, v, v)

var View.backgroundColor: Int
    get() = noGetter("backgroundColor")
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = noGetter("backgroundResource")
    set(v) = setBackgroundResource(v)

var TextView.textColor: Int
    get() = noGetter("textColor")
    set(v) = setTextColor(v)

var TextView.textResource: Int
    get() = noGetter("textResource")
    set(v) = setText(v)

var TextView.hintResource: Int
    get() = noGetter("hintResource")
    set(v) = setHint(v)

var ImageView.imageResource: Int
    get() = noGetter("imageResource")
    set(v) = setImageResource(v)
