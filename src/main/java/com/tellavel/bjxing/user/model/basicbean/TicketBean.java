/*
 * Describes a ticket choice for a bus line batch and is passed between components as a Parcelable.
 * count is stored as a string that defaults to "0".
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketBean implements Parcelable {
    public String count = "0";
    public String time = "";
    public String date = "";
    public String busLineBatchID = "";
    /**
     * Defaults to true and travels as a single byte. writeToParcel stores 1 or 0, and the Parcel
     * constructor treats any non-zero byte as true.
     */
    public boolean isValuable = true;

    public TicketBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A mismatch would shift every later
     * read onto the wrong value.
     */
    protected TicketBean(Parcel in) {
        count = in.readString();
        time = in.readString();
        date = in.readString();
        busLineBatchID = in.readString();
        isValuable = in.readByte() != 0;
    }

    public static final Creator<TicketBean> CREATOR = new Creator<TicketBean>() {
        @Override
        public TicketBean createFromParcel(Parcel in) {
            return new TicketBean(in);
        }

        @Override
        public TicketBean[] newArray(int size) {
            return new TicketBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor: four strings, then one byte.
        dest.writeString(count);
        dest.writeString(time);
        dest.writeString(date);
        dest.writeString(busLineBatchID);
        dest.writeByte((byte) (isValuable ? 1 : 0));
    }
}
