/*
 * Binds fee detail beans into rows under a header, showing each fee's name and its total formatted
 * through the user_account string resource.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.FeeDetailBean
import com.tellavel.bjxing.user.utils.CommonUtils

open class FeeDetailAdapter : BaseHeaderRecyclerAdapter<FeeDetailBean>() {

    override fun getContentViewID(): Int {
        return R.layout.item_price_item
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<Any>, v: View) {

    }

    override fun onBindingViewHolder(v: View, data: FeeDetailBean, position: Int, type: Int) {
        // The view fields are shared and reassigned on every bind, so findViews must run before
        // setViews for the same row.
        findViews(v)
        setViews(data)
    }

    lateinit var tvTitle: TextView
    lateinit var tvFee: TextView

    fun findViews(v: View) {
        tvTitle = v.findViewById(R.id.tv_fee_title) as TextView
        tvFee = v.findViewById(R.id.text_miles_price) as TextView
    }

    fun setViews(data: FeeDetailBean) {
        tvTitle.text = data.fee_name
        tvFee.text = String.format(CommonUtils.getString(R.string.user_account), data.total_fee.toString())
    }

}
