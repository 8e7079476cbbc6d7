/*
 * Fills the flow layout inside a row with one text cell per city name and reports a cell tap to
 * the listener with that city and its index.
 */
package com.tellavel.bjxing.user.ui.adapter.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.tellavel.lib_core.models.City

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter
import com.tellavel.bjxing.user.utils.CommonUtils

/** 热门城市标题 */
object HotCityItem {

    fun setViews(view: View, cityList: List<City>, listener: BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener) {
        val mContext = view.context
        //获取流式布局
        val viewGroup = view.findViewById<View>(R.id.flow_layout) as ViewGroup
        // Clears cells from an earlier bind so reusing the row doesn't add them twice.
        viewGroup.removeAllViews()
        // Removes any row click listener so taps act only through the cells.
        view.setOnClickListener(null)
        //设置列表项
        val inflater = LayoutInflater.from(mContext)
        // Example: a 1080 px screen with 40 dp as 120 px gives (1080 − 120) / 3 − 20 = 300, so
        // each cell is 280 wide plus 10 px margins on each side.
        val cellWidth = ((CommonUtils.getScreenWidth() - CommonUtils.dipToPixels(40f)) / 3).toInt() - 20
        cityList.forEachIndexed { index, hotCityInfo ->
            var tv= inflater.inflate(R.layout.item_hot_city_cell, null, false) as TextView
            tv.text = hotCityInfo.name
            val ll = ViewGroup.MarginLayoutParams(cellWidth - 20, ViewGroup.LayoutParams.WRAP_CONTENT)
            ll.setMargins(10, 10, 10, 10)
            tv.setOnClickListener {
                listener.onItemClicked(hotCityInfo, index, null)
            }
            (view.findViewById<View>(R.id.flow_layout) as ViewGroup).addView(tv, ll)
        }
    }
}
