/*
 * Holds one special-order record for display and lets Android pass it between components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * seventeen strings, then the car, driver and evaluate objects, then the fee-detail list, so the
 * two must change together. The status string drives the view helpers: setStatus shows its display
 * name, and the isShow checks decide which sections and actions appear.
 */
package com.tellavel.bjxing.user.model

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView

import com.tellavel.bjxing.user.model.basicbean.CarBean
import com.tellavel.bjxing.user.model.basicbean.DriverBean
import com.tellavel.bjxing.user.model.basicbean.Evaluate
import com.tellavel.bjxing.user.model.basicbean.FeeDetailBean
import com.tellavel.bjxing.user.model.basicbean.OrderStatus

class SpecialOrderDetail() : Parcelable {
    /**
     * Not written to or read from the parcel, so every instance, including a restored one, carries
     * "1".
     */
    val listItemType: String = "1"
    var id: String = ""
    var orderTypeStr: String = ""
    var linkphone: String = ""
    var linkman: String = ""
    var user_id: String = ""
    var start_place: String = ""
    var dest_place: String = ""
    var use_time: String = ""
    var order_type: String = ""
    var text: String = ""
    var price: String = ""
    var status: String = ""
    var deal_time: String = ""
    var complete_time: String = ""
    var create_date: String = ""
    var status_date: String = ""
    /**
     * Defaults to "0.00" rather than blank, so an unfilled order still shows a numeric fee.
     */
    var total_fee: String = "0.00"
    var car: CarBean = CarBean()
    var driver: DriverBean = DriverBean()
    var evaluate: Evaluate = Evaluate()
    var order_fee_details: ArrayList<FeeDetailBean> = arrayListOf()

    /**
     * Each read must match the position of its write in writeToParcel; one swapped line shifts
     * every later field onto the wrong value.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        orderTypeStr = source.readString()
        linkphone = source.readString()
        linkman = source.readString()
        user_id = source.readString()
        start_place = source.readString()
        dest_place = source.readString()
        use_time = source.readString()
        order_type = source.readString()
        text = source.readString()
        price = source.readString()
        status = source.readString()
        deal_time = source.readString()
        complete_time = source.readString()
        create_date = source.readString()
        status_date = source.readString()
        total_fee = source.readString()
        // The class loader is passed so the nested Parcelable class can be resolved when
        // unmarshalling.
        car = source.readParcelable(CarBean::class.java.classLoader)
        driver = source.readParcelable(DriverBean::class.java.classLoader)
        evaluate = source.readParcelable(Evaluate::class.java.classLoader)
        // Pairs with writeTypedList, using the element CREATOR to rebuild each FeeDetailBean.
        order_fee_details = source.createTypedArrayList(FeeDetailBean.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialOrderDetail> = object : Parcelable.Creator<SpecialOrderDetail> {
            override fun createFromParcel(source: Parcel): SpecialOrderDetail {
                return SpecialOrderDetail(source)
            }

            override fun newArray(size: Int): Array<SpecialOrderDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // The ?: fallbacks write an empty string or a new object instead of null, so the reading
        // constructor gets a value for each field.
        dest?.writeString(id ?: "")
        dest?.writeString(orderTypeStr ?: "")
        dest?.writeString(linkphone ?: "")
        dest?.writeString(linkman ?: "")
        dest?.writeString(user_id ?: "")
        dest?.writeString(start_place ?: "")
        dest?.writeString(dest_place ?: "")
        dest?.writeString(use_time ?: "")
        dest?.writeString(order_type ?: "")
        dest?.writeString(text ?: "")
        dest?.writeString(price ?: "")
        dest?.writeString(status ?: "")
        dest?.writeString(deal_time ?: "")
        dest?.writeString(complete_time ?: "")
        dest?.writeString(create_date ?: "")
        dest?.writeString(status_date ?: "")
        dest?.writeString(total_fee ?: "")
        dest?.writeParcelable(car ?: CarBean(), 0)
        dest?.writeParcelable(driver ?: DriverBean(), 0)
        dest?.writeParcelable(evaluate ?: Evaluate(), 0)
        dest?.writeTypedList(order_fee_details ?: arrayListOf<FeeDetailBean>())
    }

    fun setStatus(textView: TextView) {
        textView.text = OrderStatus.getStatusName(status)
    }

    // 显示司机和车辆
    fun isShowCarArea(): Boolean {
        // Cancelled or other unlisted statuses return false; for example "deal" shows the driver
        // and car, but "normal" does not.
        return status == "deal" || status == "trip" || status == "arrived" ||
                status == "insufficient" || status == "charged" || status == "evaluted"
    }

    // 显示费用区域
    fun isShowPriceArea(): Boolean {
        return status == "arrived" || status == "insufficient" || status == "charged" ||
                status == "evaluted"
    }

    // 显示评价区域
    fun isShowRateArea(): Boolean {
        // "charged" offers rating and "evaluted" shows the existing rating, so these two areas
        // never appear together.
        return status == "charged"
    }

    // 显示查看评价
    fun isShowRatedArea(): Boolean {
        return status == "evaluted"
    }

    // 显示取消
    fun isShowCancel(): Boolean {
        // Cancel is offered only before the trip starts: "normal" or "deal".
        return status == "normal" || status == "deal"
    }

    // 显示我要支付
    fun isShowPay(): Boolean {
        return status == "arrived"
    }
}
