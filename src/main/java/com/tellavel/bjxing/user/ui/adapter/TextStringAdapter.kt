/*
 * Shows CarRemark entries as numbered lines. Each bind finds the row's text view, stores it in
 * remark, then writes the 1-based position, a "、" separator and the content.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.CarRemark

open class TextStringAdapter : BaseHeaderRecyclerAdapter<CarRemark>() {
    
    lateinit var remark: TextView
    
    override fun onInitViewHolder(vh: VirtualViewHolder<Any>, v: View) {
    
    }
    
    override fun onBindingViewHolder(v: View, data: CarRemark, position: Int, type: Int) {
        findViews(v)
        setViews(position,data)
    }
    
    private fun setViews(position: Int, data: CarRemark) {
        // Example: position 0 with content "No smoking" shows "1、No smoking".
        val s = (position+1).toString() + "、" +data.content
        remark.text = s
    }
    
    fun findViews(v: View) {
        remark = v.findViewById(R.id.tv_string)
    }
        
    
    override fun getContentViewID() = R.layout.item_info_text
}
