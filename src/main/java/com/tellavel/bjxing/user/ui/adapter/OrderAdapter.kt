/*
 * Binds rental orders to list rows. When a row is set up, onInitViewHolder puts icons beside its
 * texts, fills the mobile text with a placeholder and hides the comment. On each bind,
 * onBindingViewHolder calls findViews and then setViews. findViews stores the row's views in
 * fields that belong to the adapter, not to the holder, so setViews must use them right after
 * findViews on the same row.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.RentalOrderDetail
import com.tellavel.bjxing.user.utils.TextViewUtils

@Suppress("DEPRECATION")
open class OrderAdapter : BaseHeaderRecyclerAdapter<RentalOrderDetail>() {
    override fun getContentViewID(): Int {
        return R.layout.item_rcc_rental
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<Any>, v: View) {
        // Each setAroundPic call puts a mipmap icon on the left of one text and passes two dimen
        // resources for its sizing.
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_time), TextViewUtils.Position.Left, R.mipmap.img_mobile_icon, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_start_location), TextViewUtils.Position.Left, R.mipmap.img_location_start, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_end_location), TextViewUtils.Position.Left, R.mipmap.img_location_end, R.dimen.common_padding_20, R.dimen.common_padding_5)
        // This placeholder shows only until setViews replaces it with data.user.phone.
        v.findViewById<TextView>(R.id.text_rental_mobile).setText(R.string.test_mobile)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_mobile), TextViewUtils.Position.Left, R.mipmap.user_shape_icon_dark_green, R.dimen.common_padding_20, R.dimen.common_padding_5)
        TextViewUtils.setAroundPic(v.findViewById(R.id.text_rental_comment), TextViewUtils.Position.Left, R.mipmap.chat_bubble, R.dimen.common_padding_20, R.dimen.common_padding_5)
        // Rental rows hide the comment, so the chat icon set just above is never seen.
        v.findViewById<View>(R.id.text_rental_comment).visibility = View.GONE
    }

    /**
     * These fields are shared by every row, and each bind overwrites them.
     */
    lateinit var txtRentalStatus: TextView
    lateinit var txtFinalPrice: TextView
    lateinit var txtRentalTime: TextView
    lateinit var txtStartLocation: TextView
    lateinit var txtEndLocation: TextView
    lateinit var txtMobile: TextView

    fun findViews(v: View) {
        txtRentalStatus = v.findViewById(R.id.text_rental_status)
        txtFinalPrice = v.findViewById(R.id.text_rental_final_price)
        txtRentalTime = v.findViewById(R.id.text_rental_time)
        txtStartLocation = v.findViewById(R.id.text_rental_start_location)
        txtEndLocation = v.findViewById(R.id.text_rental_end_location)
        txtMobile = v.findViewById(R.id.text_rental_mobile)
    }

    /**
     * Needs findViews on the same row first, or reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun setViews(data: RentalOrderDetail) {
        data.setStatusText(txtRentalStatus)
        txtRentalTime.text = data.fetch_time
        txtStartLocation.text = data.fetch_place
        txtEndLocation.text = data.return_place
        txtMobile.text = data.user.phone
        // Both branches set the visibility, so a reused row never keeps the price state of the
        // order it showed before.
        if (data.isShowPay) {
            txtFinalPrice.visibility = View.VISIBLE
            // The price text comes from the order_price format string with total_fee filled in,
            // using String.format's default locale.
            val str = fakerContext.getString(R.string.order_price)
            val s = String.format(str, data.total_fee)
            txtFinalPrice.text = s
        } else {
            txtFinalPrice.visibility = View.GONE
        }
    }

    override fun onBindingViewHolder(v: View, data: RentalOrderDetail, position: Int, type: Int) {
        findViews(v)
        setViews(data)
    }
}
