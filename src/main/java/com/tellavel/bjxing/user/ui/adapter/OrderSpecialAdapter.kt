/*
 * Binds special-order details into rows built from the item_rcc_rental layout. onInitViewHolder
 * adds a left-side icon with the same padding to the time, location, mobile and comment texts, and
 * puts a placeholder in the mobile text. Each bind then calls findViews, which stores the row's
 * TextViews in shared lateinit fields, and setViews, which fills them from the order. The fields
 * therefore point only at the row bound last, and findViews must run before setViews.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.SpecialOrderDetail
import com.tellavel.bjxing.user.utils.TextViewUtils

open class OrderSpecialAdapter  : BaseHeaderRecyclerAdapter<SpecialOrderDetail>(){
    /**
     * These hold views of the most recently bound row; reading any of them before the first
     * findViews throws because they are lateinit.
     */
    lateinit var txtRentalStatus : TextView
    lateinit var txtFinalPrice : TextView
    lateinit var tvOrderType : TextView
    lateinit var txtRentalTime : TextView
    lateinit var txtStartLocation : TextView
    lateinit var txtEndLocation : TextView
    lateinit var txtMobile : TextView
    lateinit var txtComment : TextView


    /**
     * Lookup runs on every bind, not once per holder, so the shared fields point at the row about
     * to be filled.
     */
    override fun onBindingViewHolder(v: View, data: SpecialOrderDetail, position: Int, type: Int) {
        findViews(v)
        setViews(data)
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<Any>, v: View) {
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_time) as TextView, TextViewUtils.Position.Left, R.mipmap.clockcircular_outline_black, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_start_location) as TextView, TextViewUtils.Position.Left, R.mipmap.bg_icon_up, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_end_location) as TextView, TextViewUtils.Position.Left, R.mipmap.bg_icon_down, R.dimen.common_padding_20, R.dimen.common_padding_5)
        (v.findViewById(R.id.text_rental_mobile) as TextView).setText(R.string.test_mobile)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_mobile) as TextView, TextViewUtils.Position.Left, R.mipmap.user_shape_black, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_comment) as TextView, TextViewUtils.Position.Left, R.mipmap.chat_bubble, R.dimen.common_padding_20, R.dimen.common_padding_5)
        // This shows the text_rental_comment view, while setViews writes the comment text into
        // tv_comment, a separate id.
        v.findViewById<TextView>(R.id.text_rental_comment).visibility = View.VISIBLE
    }

    fun findViews(v: View){
        txtRentalStatus = v.findViewById(R.id.text_rental_status) as TextView
        txtFinalPrice = v.findViewById(R.id.text_rental_final_price) as TextView
        tvOrderType = v.findViewById(R.id.tv_order_type) as TextView
        txtRentalTime = v.findViewById(R.id.text_rental_time) as TextView
        txtStartLocation = v.findViewById(R.id.text_rental_start_location) as TextView
        txtEndLocation = v.findViewById(R.id.text_rental_end_location) as TextView
        txtMobile = v.findViewById(R.id.text_rental_mobile) as TextView
        txtComment = v.findViewById(R.id.tv_comment) as TextView
    }


    /**
     * Each optional area is set in both branches, so a row reused for another order keeps none of
     * the previous order's text or visibility.
     */
    fun setViews(data: SpecialOrderDetail){
        // The order object writes its own status into the view.
        data.setStatus(txtRentalStatus)
        tvOrderType.setText(data.orderTypeStr)
        txtRentalTime.setText(data.use_time)
        txtStartLocation.setText(data.start_place)
        txtEndLocation.setText(data.dest_place)
        if( data.driver != null ){
            // With no driver the text is reset to the placeholder set in onInitViewHolder.
            txtMobile.setText(data.driver.getName())
        }
        else {
            txtMobile.setText(R.string.test_mobile)
        }
        if( data.isShowPriceArea() ){
            txtFinalPrice.visibility = View.VISIBLE
            // The order_price string serves as a format pattern, with total_fee as its single
            // argument.
            var s = String.format(fakerContext.getString(R.string.order_price), data.total_fee)
            txtFinalPrice.setText(s)
        }
        else {
            txtFinalPrice.visibility = View.GONE
        }

        if(data.isShowRatedArea()){
            // A rated order with empty text clears the comment, as unrated orders do.
            if(!TextUtils.isEmpty(data.evaluate.text)){
                txtComment.text = data.evaluate.text
            }
            else{
                txtComment.text = ""
            }
        }
        else{
            txtComment.text = ""
        }
    }

    /**
     * This is the row layout whose ids all the lookups above depend on.
     */
    override fun getContentViewID(): Int {
        return R.layout.item_rcc_rental
    }
}
