/*
 * Holds one rental order's details as plain strings, plus the nested car, user and fee-detail
 * list. It derives which actions to offer from the status string and writes a localized status
 * label into a TextView. It can travel between Android components as a Parcelable. writeToParcel
 * writes the fields in declaration order, the Parcel constructor reads them back in that same
 * order, and CREATOR is the entry the platform calls to rebuild the object.
 */
package com.tellavel.bjxing.user.model

import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.CarBean
import com.tellavel.bjxing.user.model.basicbean.FeeDetailBean
import com.tellavel.bjxing.user.model.basicbean.User
import com.tellavel.bjxing.user.utils.ResourcesUtil

data class RentalOrderDetail(
	var orderTypeStr: String = "",
	var id: String = "",
	var user_id: String = "",
	var area_id: String = "",
	var fetch_place: String = "",
	var fetch_lat: String = "",
	var fetch_lng: String = "",
	var return_place: String = "",
	var return_lat: String = "",
	var return_lng: String = "",
	var text: String = "",
	var fetch_time: String = "",
    var return_time: String = "",
	var days: String = "",
	var fact_fetch_time: String = "",
	var fact_return_time: String = "",
	var fact_days: String = "",
    var rent_fee: String = "",
	var deposit_fee: String = "",
	var insurance_fee: String = "",
	var is_deductible: String = "",
	var deductible_fee: String = "",
	var total_fee: String = "",
    var car_id: String = "",
	var pay_info_id: String = "",
	var reason: String = "",
	var status: String = "",
	var create_date: String = "",
	var pay_date: String = "",
	var sent_date: String = "",
	var complete_date: String = "",
	var status_date: String = "",
	var car: CarBean = CarBean(),
	var user: User = User(),
	var order_fee_details: ArrayList<FeeDetailBean> = arrayListOf()
): Parcelable {
	/**
	 * Reads 32 strings, then the car, the user and the fee list, mirroring writeToParcel exactly;
	 * reordering or adding a field on only one side shifts every later value. Each !! throws a
	 * NullPointerException if the stored value is null.
	 */
	constructor(source: Parcel) : this(
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readParcelable<CarBean>(CarBean::class.java.classLoader)!!,
			source.readParcelable<User>(User::class.java.classLoader)!!,
			source.createTypedArrayList(FeeDetailBean.CREATOR)!!
	)

	/**
	 * True only for status "unpay"; for example "paid" gives false.
	 */
	val isShowPay: Boolean get() {
		if (this.status == "unpay")
			return true
		else return false
	}

	/**
	 * True for "unpay" or "paid", so a paid order still offers cancel while only an unpaid one
	 * offers pay.
	 */
	val isShowCancel: Boolean get() {
		return (this.status == "unpay" || this.status == "paid")
	}


	/**
	 * Any status other than the six listed leaves the TextView's text as it was.
	 */
	fun setStatusText(tv: TextView){
		when (status) {
			"unpay" -> tv.text = ResourcesUtil.getString(R.string.order_status_unpay)
			"paid" -> tv.text = ResourcesUtil.getString(R.string.order_status_paid)
			"sent" -> tv.text = ResourcesUtil.getString(R.string.order_status_sent)
			"fetched" -> tv.text = ResourcesUtil.getString(R.string.order_status_fetched)
			"returned" -> tv.text = ResourcesUtil.getString(R.string.order_status_returned)
			"cancel" -> tv.text = ResourcesUtil.getString(R.string.order_status_cancel)
		}
	}

	/**
	 * When dest is null, each safe call is skipped and nothing is written.
	 */
	override fun writeToParcel(dest: Parcel?, flags: Int) {
		dest?.writeString(orderTypeStr)
		dest?.writeString(id)
		dest?.writeString(user_id)
		dest?.writeString(area_id)
		dest?.writeString(fetch_place)
		dest?.writeString(fetch_lat)
		dest?.writeString(fetch_lng)
		dest?.writeString(return_place)
		dest?.writeString(return_lat)
		dest?.writeString(return_lng)
		dest?.writeString(text)
		dest?.writeString(fetch_time)
		dest?.writeString(return_time)
		dest?.writeString(days)
		dest?.writeString(fact_fetch_time)
		dest?.writeString(fact_return_time)
		dest?.writeString(fact_days)
		dest?.writeString(rent_fee)
		dest?.writeString(deposit_fee)
		dest?.writeString(insurance_fee)
		dest?.writeString(is_deductible)
		dest?.writeString(deductible_fee)
		dest?.writeString(total_fee)
		dest?.writeString(car_id)
		dest?.writeString(pay_info_id)
		dest?.writeString(reason)
		dest?.writeString(status)
		dest?.writeString(create_date)
		dest?.writeString(pay_date)
		dest?.writeString(sent_date)
		dest?.writeString(complete_date)
		dest?.writeString(status_date)
		// Nested objects use their own Parcelable code; the constructor reads them back with each
		// class's class loader.
		dest?.writeParcelable(car, 0)
		dest?.writeParcelable(user, 0)
		// Pairs with createTypedArrayList(FeeDetailBean.CREATOR) in the constructor, so the list
		// is rebuilt element by element.
		dest?.writeTypedList(order_fee_details )
	}

	/**
	 * 0 declares no special contents such as file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RentalOrderDetail> = object : Parcelable.Creator<RentalOrderDetail> {
			override fun createFromParcel(source: Parcel): RentalOrderDetail {
				return RentalOrderDetail(source)
			}

			// Returns an array of the requested size with every slot null, for the platform to
			// fill.
			override fun newArray(size: Int): Array<RentalOrderDetail?> {
				return arrayOfNulls(size)
			}
		}
	}


}
