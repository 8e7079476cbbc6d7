/*
 * Fills each cell of the nested place grid inside special-line rows with one Points entry's place
 * text. It keeps no state and does nothing when a view holder is created.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.Points

class SpecialLinePlaceAdapter : BaseRecyclerAdapter<Points>() {
    
    override fun onInitViewHolder(vh: VirtualViewHolder<*>?, v: View?) {
    
    }
    
    override fun getContentViewID() = R.layout.item_rcc_place_name
    
    override fun onBindingViewHolder(v: View, data: Points, position: Int, type: Int) {
        
        val tvName = v.findViewById<TextView>(R.id.tv_place_name)
        tvName.text = data.place
        
        
    }
}
