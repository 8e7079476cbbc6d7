// Stand-in for Anko 0.9's listener helpers (not served): onClick and onCheckedChange set the framework listeners.
package org.jetbrains.anko

import android.view.View
import android.widget.RadioGroup

fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener(l)
}

fun RadioGroup.onCheckedChange(l: (group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener(l)
}
