/*
 * Binds charter orders to list rows. It follows the same setup and bind path as the rental
 * adapter, but it also shows the order type, shows the driver's name in place of a mobile number,
 * and keeps the comment visible for the order's evaluation. As there, findViews stores views in
 * fields shared by the whole adapter, and setViews reads them. So each bind must run findViews
 * before setViews on the same row.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.CharterOrderDetail
import com.tellavel.bjxing.user.utils.TextViewUtils

@Suppress("DEPRECATION")
open class OrderCharterAdapter : BaseHeaderRecyclerAdapter<CharterOrderDetail>() {
    override fun getContentViewID(): Int {
        return R.layout.item_rcc_charter
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<Any>, v: View) {
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_time), TextViewUtils.Position.Left, R.mipmap.clockcircular_outline_black, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_start_location), TextViewUtils.Position.Left, R.mipmap.bg_icon_up, R.dimen.common_padding_20, R.dimen.common_padding_5)
        // setViews puts this same label back when an order has no driver.
        v.findViewById<TextView>(R.id.text_rental_mobile).setText(R.string.special_order_status_normal)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_mobile), TextViewUtils.Position.Left, R.mipmap.user_shape_black, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_comment), TextViewUtils.Position.Left, R.mipmap.chat_bubble, R.dimen.common_padding_20, R.dimen.common_padding_5)
        // Unlike rental rows, the comment stays visible, and setViews fills or clears it.
        v.findViewById<View>(R.id.text_rental_comment).visibility = View.VISIBLE
    }

    lateinit var txtRentalStatus: TextView
    lateinit var txtFinalPrice: TextView
    lateinit var tvOrderType: TextView
    lateinit var txtRentalTime: TextView
    lateinit var txtStartLocation: TextView
    lateinit var txtMobile: TextView
    lateinit var txtComment: TextView

    fun findViews(v: View) {
        txtRentalStatus = v.findViewById(R.id.text_rental_status)
        txtFinalPrice = v.findViewById(R.id.text_rental_final_price)
        tvOrderType = v.findViewById(R.id.tv_rcc_order_type)
        txtRentalTime = v.findViewById(R.id.text_rental_time)
        txtStartLocation = v.findViewById(R.id.text_rental_start_location)
        txtMobile = v.findViewById(R.id.text_rental_mobile)
        txtComment = v.findViewById(R.id.tv_comment)
    }

    fun setViews(data: CharterOrderDetail) {
        // The order object writes its own status into the view.
        data.setStatus(txtRentalStatus)
        tvOrderType.text = data.orderTypeStr
        txtRentalTime.text = data.use_time
        txtStartLocation.text = data.start_place
        // With no driver, the mobile text goes back to the label from onInitViewHolder.
        if (data.driver != null) {
            txtMobile.text = data.driver.name
        } else {
            txtMobile.setText(R.string.special_order_status_normal)
        }
        // Both branches set the visibility, so a reused row never keeps the price of the order it
        // showed before.
        if (data.isShowPriceArea()) {
            txtFinalPrice.visibility = View.VISIBLE
            val str = fakerContext.getString(R.string.order_price)
            val s = String.format(str, data.total_fee)
            txtFinalPrice.text = s
        } else {
            txtFinalPrice.visibility = View.GONE
        }
        // With rating shown but empty evaluate text, the comment is cleared. With
        // rating hidden, it is cleared.
        if (data.isShowRatedArea()) {
            // TextUtils.isEmpty counts null as empty too, so a missing text also falls to the
            // clearing branch.
            if (!TextUtils.isEmpty(data.evaluate.text))
                txtComment.text = data.evaluate.text
            else
                txtComment.text = ""
        } else {
            txtComment.text = ""
        }
    }

    /**
     * findViews must come first, because setViews writes into the fields it sets.
     */
    override fun onBindingViewHolder(v: View, data: CharterOrderDetail, position: Int, type: Int) {
        findViews(v)
        setViews(data)
    }
}
