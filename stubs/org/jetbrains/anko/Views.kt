// Stand-in for Anko 0.9's view DSL (not served): the widget builders the app calls, each added to its parent.
package org.jetbrains.anko

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

inline fun ViewGroup.textView(init: TextView.() -> Unit): TextView = ankoView({ TextView(it) }, init)

inline fun ViewGroup.textView(text: Int, init: TextView.() -> Unit): TextView = ankoView({ TextView(it) }) {
    init()
    setText(text)
}

inline fun ViewGroup.editText(init: EditText.() -> Unit): EditText = ankoView({ EditText(it) }, init)

inline fun ViewGroup.button(text: Int, init: Button.() -> Unit): Button = ankoView({ Button(it) }) {
    init()
    setText(text)
}

inline fun ViewGroup.imageView(init: ImageView.() -> Unit): ImageView = ankoView({ ImageView(it) }, init)

inline fun ViewGroup.radioButton(init: RadioButton.() -> Unit): RadioButton = ankoView({ RadioButton(it) }, init)
