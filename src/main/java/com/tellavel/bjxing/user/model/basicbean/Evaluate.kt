/*
 * Carries one evaluation record as eight strings, each defaulting to empty, and moves it through
 * an Android Parcel: writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an
 * instance with the Parcel constructor.
 */
package com.tellavel.bjxing.user.model.basicbean

import android.os.Parcel
import android.os.Parcelable

class Evaluate() : Parcelable {
    var id: String = ""
    var user_id: String = ""
    var order_id: String = ""
    var staff_id: String = ""
    var car_id: String = ""
    var stars: String = ""
    var text: String = ""
    var create_date: String = ""

    /**
     * Reads must follow writeToParcel's exact order, because a Parcel holds no field names;
     * reordering either side shifts every value into the wrong field.
     */
    constructor(source: Parcel) : this() {
        id = source.readString()
        user_id = source.readString()
        order_id = source.readString()
        staff_id = source.readString()
        car_id = source.readString()
        stars = source.readString()
        text = source.readString()
        create_date = source.readString()
    }

    override fun describeContents() = 0

    /**
     * A null dest turns every write into a no-op.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(user_id)
        dest?.writeString(order_id)
        dest?.writeString(staff_id)
        dest?.writeString(car_id)
        dest?.writeString(stars)
        dest?.writeString(text)
        dest?.writeString(create_date)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Evaluate> = object : Parcelable.Creator<Evaluate> {
            override fun createFromParcel(source: Parcel): Evaluate = Evaluate(source)
            override fun newArray(size: Int): Array<Evaluate?> = arrayOfNulls(size)
        }
    }
}
