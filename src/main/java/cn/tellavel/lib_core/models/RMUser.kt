/*
 * Holds a user record and moves it across Android Parcels by writing its eleven string fields in
 * declaration order.
 */
package cn.tellavel.lib_core.models

import android.os.Parcel
import android.os.Parcelable

class RMUser(
    var id: String = "",

    var avatar: String = "",

    var username: String = "",

    var password: String = "",

    var phone: String = "",

    var sex: String = "",

    var openid: String = "",

    var user_type: String = "",

    var create_date: String = "",

    var status_date: String = "",

    var company_id: String = ""
) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes, so swapping either side shifts values
     * into the wrong fields. The !! holds because the non-null fields never write a null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(avatar)
        dest?.writeString(username)
        dest?.writeString(password)
        dest?.writeString(phone)
        dest?.writeString(sex)
        dest?.writeString(openid)
        dest?.writeString(user_type)
        dest?.writeString(create_date)
        dest?.writeString(status_date)
        dest?.writeString(company_id)
    }

    /**
     * No special objects such as file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<RMUser> {
        override fun createFromParcel(parcel: Parcel): RMUser {
            return RMUser(parcel)
        }

        override fun newArray(size: Int): Array<RMUser?> {
            return arrayOfNulls(size)
        }
    }
}
