/*
 * Holds a passenger record and moves it across Android Parcels. writeToParcel writes seven strings
 * and then isSelected as an int, and the Parcel constructor reads them back in that order, so both
 * sides must change together.
 */
package cn.tellavel.lib_core.models

import android.os.Parcel
import android.os.Parcelable

data class Passenger(
    var id: String = "",

    var name: String = "",

    var phone: String = "",

    var id_card_type: String = "",

    var id_card: String = "",

    var user_id: String = "",

    var creare_date: String = "",

    var isSelected: Boolean = false,

    var salary: Boolean = false
) : Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString skip it, and it is
     * not parceled, so it restores as 0.
     */
    var feeNum: Int = 0

    // salary is not parceled and always restores as false
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,

        source.readInt() == 1,
        false
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(name)
        dest?.writeString(phone)
        dest?.writeString(id_card_type)
        dest?.writeString(id_card)
        dest?.writeString(user_id)
        dest?.writeString(creare_date)

        // true is written as 1 and is read back through == 1.
        dest?.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Passenger> = object : Parcelable.Creator<Passenger> {
            override fun createFromParcel(source: Parcel) = Passenger(source)
            override fun newArray(size: Int) = arrayOfNulls<Passenger>(size)
        }
    }
}
