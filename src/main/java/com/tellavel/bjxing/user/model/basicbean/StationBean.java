/*
 * Describes a station on a bus line and is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same seven strings in the same order, so the
 * two must change together.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class StationBean implements Parcelable {
    public String bus_line_id = "";
    public String bus_line_name = "";
    public String city = "";
    public String place = "";
    /**
     * price and time are kept as strings and default to "0". The other string fields default to
     * "".
     */
    public String price = "0";
    public String seq = "";
    public String time = "0";
    /**
     * isSelected is not written to the parcel, so a copy rebuilt from a parcel always starts with
     * it false.
     */
    public boolean isSelected;

    public StationBean() {
    }

    protected StationBean(Parcel in) {
        bus_line_id = in.readString();
        bus_line_name = in.readString();
        city = in.readString();
        place = in.readString();
        price = in.readString();
        seq = in.readString();
        time = in.readString();
    }

    public static final Creator<StationBean> CREATOR = new Creator<StationBean>() {
        @Override
        public StationBean createFromParcel(Parcel in) {
            return new StationBean(in);
        }

        @Override
        public StationBean[] newArray(int size) {
            return new StationBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bus_line_id);
        dest.writeString(bus_line_name);
        dest.writeString(city);
        dest.writeString(place);
        dest.writeString(price);
        dest.writeString(seq);
        dest.writeString(time);
    }
}
