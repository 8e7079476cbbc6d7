/*
 * Supplies a recycler list of bank-card rows: it reports a single row, picks a view type from the
 * position and maps every type to the same card layout.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View

import com.tellavel.bjxing.user.R

class BankCardAdapter : BaseDuoItemRecyclerAdapter() {

    val viewTpyeBind = 0

    val viewTpyeAdd = 1

    override fun onInitViewHolder(vh: VirtualViewHolder?, v: View?) {}

    override fun getTotalItemCount(): Int {
        return 1
    }

    override fun getViewTypeByPosition(pos: Int): Int {
        // Position 0 gets viewTpyeBind and any later position gets viewTpyeAdd; with a total count
        // of 1, only position 0 is ever asked for.
        return if (pos == 0) viewTpyeBind else viewTpyeAdd
    }

    override fun getLayoutByType(value: Int): Int {
        return when (value) {
            viewTpyeBind -> R.layout.item_rcc_bind_card
            else -> R.layout.item_rcc_bind_card
        }
    }

    override fun getDataByPosition(position: Int): Any? {
        return "Hello Kitty";
    }

    override fun onBindingViewHolder(v: View?, data: Any?, position: Int, type: Int) {

    }
}
