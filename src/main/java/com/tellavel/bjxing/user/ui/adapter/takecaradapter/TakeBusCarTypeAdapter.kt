/*
 * Binds car types into grid cells: each bind looks up the cell's views, checks its box only when
 * the position equals mPos, then shows the name, seat count and image.
 */
package com.tellavel.bjxing.user.ui.adapter.takecaradapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean
import com.tellavel.bjxing.user.ui.adapter.BaseRecyclerAdapter

/**
 * 用车类型 网格布局适配器
 * */
open class TakeBusCarTypeAdapter : BaseRecyclerAdapter<CarTypeBean>(){

    /**
     * These hold the views of the cell bound last and are replaced on every bind.
     */
    var carName:TextView?=null
    var seatSum:TextView?=null
    var imgCar:ImageView?=null
    var selectBtn:CheckBox?=null
    /**
     * Selected position; 0 means the first cell starts checked.
     */
    var mPos:Int=0
    override fun onInitViewHolder(vh: VirtualViewHolder<*>?, v: View?) {
    }
    override fun onBindingViewHolder(v: View?, data: CarTypeBean?, position: Int, type: Int) {
        // Views are looked up on each bind since onInitViewHolder keeps none.
        findViews(v!!)
        if (mPos==position){
            selectBtn!!.isChecked=true
        }else
            selectBtn!!.isChecked=false
        setViews(data!!)

    }

    private fun findViews(v:View){
        carName=v.findViewById<View>(R.id.tv_car_type_name) as TextView//名称
        seatSum=v.findViewById<View>(R.id.tv_car_seat_sum) as TextView//座位

        imgCar=v.findViewById<View>(R.id.iv_car_img) as ImageView

        selectBtn=v.findViewById<View>(R.id.cb_select_btn) as CheckBox
    }

    private fun setViews(data: Any?) {
        var carType:CarTypeBean= data as CarTypeBean
        carName!!.text=carType.car_category_name.toString()
        // Five seats shows as 5座.
        seatSum!!.text=carType.seats.toString()+"座"

        // The same small car image stands in while loading and when loading fails.
        Glide.with(APP.instance.baseContext).load(carType.fakeImg).placeholder(R.mipmap.fake_small_car).error(R.mipmap.fake_small_car).into(imgCar)
    }

    override fun getContentViewID(): Int =R.layout.item_grid_car_type




}
