/*
 * Shows fuel history records as rows with order id, amount, date and status; each bind first looks
 * up the row's text views into shared fields, then fills them.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.FuelHistory
import com.tellavel.bjxing.user.utils.CommonUtils

class FuelAdapter: BaseRecyclerAdapter<FuelHistory>() {

    override fun getContentViewID(): Int {
        return R.layout.item_list_gasoline_charge
    }

    override fun onInitViewHolder(vh: VirtualViewHolder<*>?, v: View?) {

    }

    override fun onBindingViewHolder(v: View?, data: FuelHistory?, position: Int, type: Int) {
        // A null view throws at the !! before any lookup happens.
        findViews(v!!)
        setViews(data)
    }

    lateinit var textID: TextView
    lateinit var textFee: TextView
    lateinit var textTime: TextView
    lateinit var textStatus: TextView

    fun findViews(view: View){
        textID = view.findViewById(R.id.order_id) as TextView
        textFee = view.findViewById(R.id.order_amount) as TextView
        textTime = view.findViewById(R.id.date) as TextView
        textStatus = view.findViewById(R.id.status) as TextView
    }

    fun setViews(data: FuelHistory?){
        // With null data the row keeps whatever text its views already held, because nothing is
        // cleared.
        if (data == null){
            return
        }

        // The id and the amount are passed as format arguments into their string resources.
        textID.text = String.format(CommonUtils.getString(R.string.order_id), data.id)

        textFee.text = String.format(CommonUtils.getString(R.string.order_amount), data.fee)

        textTime.text = data.create_date

        textStatus.text = data.statusText
    }

}
