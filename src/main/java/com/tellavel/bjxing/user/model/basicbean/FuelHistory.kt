/*
 * Holds one fuel order's fields as mutable strings that default to empty, and turns its status
 * code into a localized label read from string resources through CommonUtils.getString.
 */
package com.tellavel.bjxing.user.model.basicbean

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.utils.CommonUtils

data class FuelHistory(var id: String = "",
                       var fee: String = "",
                       var status: String = "",
                       var status_date: String = "",
                       var create_date: String = "") {

    //获取订单状态
    val statusText: String
        get() {
            // Matching is exact and case-sensitive, so "Paid" fails every branch; "cancel" maps to
            // the general order string rather than a fuel-specific one.
            if ("unpay".equals(status)) {
               return CommonUtils.getString(R.string.fuel_order_status_unpay)
            } else if ("paid".equals(status)) {
                return CommonUtils.getString(R.string.fuel_order_status_paid)
            } else if ("complete".equals(status)) {
               return CommonUtils.getString(R.string.fuel_order_status_complete)
            } else if ("cancel".equals(status)) {
               return CommonUtils.getString(R.string.order_status_cancel)
            } else {
                // Any unmatched status, including the default value, shows the unpay label.
                return CommonUtils.getString(R.string.fuel_order_status_unpay)
            }
        }
}
