/*
 * Binds one grid cell per special-car type: a check box, the category name and a picture loaded
 * with Glide. The base adapter supplies the list, holders and tap routing; this class only fills
 * each cell.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.SpecialCarBean

/**
 * 专车车型 网格布局适配器; mPos is the checked car type.
 */
open class PickCarTypeAdapter : BaseRecyclerAdapter<SpecialCarBean>() {
    /**
     * Defaults to 0, so the first car type shows checked. Cells do not redraw on their own when it
     * changes, only at their next bind.
     */
    var mPos: Int = 0

    /**
     * Nothing is cached per holder; each bind looks its views up again.
     */
    override fun onInitViewHolder(vh: VirtualViewHolder<*>?, v: View?) {
    }

    override fun onBindingViewHolder(v: View?, data: SpecialCarBean?, position: Int, type: Int) {
        // The !! operators throw if the view or data arrives null.
        v!!.findViewById<CheckBox>(R.id.cb_select_btn).isChecked = mPos == position
        v.findViewById<TextView>(R.id.tv_car_type_name).text = data!!.car_category_name
        // The seat count view in this layout is always hidden here.
        v.findViewById<TextView>(R.id.tv_car_seat_sum).visibility = View.GONE
        // Loads with the application's base context, so the request is not tied to any activity's
        // lifecycle; the same small-car image stands in while loading and when loading fails.
        Glide.with(APP.instance.baseContext).load(data.fakeImg).placeholder(R.mipmap.fake_small_car)
                .error(R.mipmap.fake_small_car).into(v.findViewById<ImageView>(R.id.iv_car_img))
    }

    override fun getContentViewID(): Int = R.layout.item_grid_car_type
}
