/*
 * Lists invoice tips as numbered rows; each bind finds the two text views and then fills them.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R

class InvoiceTipsAdapter: BaseRecyclerAdapter<Any>() {

    override fun getContentViewID(): Int {
        return R.layout.item_rcc_invoice_tips
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<*>?, v: View?) {

    }

    override fun onBindingViewHolder(v: View, data: Any?, position: Int, type: Int) {
        findViews(v)
        setViews(data, position)
    }

    lateinit var textNumber: TextView
    lateinit var textContent: TextView

    fun findViews(v: View) {
        textNumber = v.findViewById(R.id.number) as TextView
        textContent = v.findViewById(R.id.text_content) as TextView
    }

    fun setViews(data: Any?, pos: Int) {
        // Numbers start at one, so position 0 shows 1 and position 2 shows 3.
        textNumber.text = (pos + 1).toString()
        // Each item must be a String; any other type throws a ClassCastException.
        textContent.text = data as String
    }
}
