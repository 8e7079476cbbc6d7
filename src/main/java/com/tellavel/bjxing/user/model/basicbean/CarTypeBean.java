/*
 * Describes one car category with its pricing and seat fields, all held as strings, and makes it
 * Parcelable. The Parcel constructor and writeToParcel list the fourteen fields in the same order,
 * and CREATOR rebuilds an instance through the constructor. The fields default to "" but are
 * public, so callers can replace them, including with null.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarTypeBean implements Parcelable{
    public String id = "";
    public String car_category_name = "";
    public String car_category_id = "";
    public String car_category = "";
    public String base_price = "";
    public String base_mile = "";
    public String mile_price = "";
    public String minutes_price = "";
    public String count = "";
    public String long_mile = "";
    public String long_price = "";
    public String fakeImg = "";
    public String seats = "";
    public String charter_price = "";

    public CarTypeBean() {
    }


    /**
     * Read order must match writeToParcel field by field; adding a field means adding it at the
     * same position in both places.
     */
    protected CarTypeBean(Parcel in) {
        id = in.readString();
        car_category_name = in.readString();
        car_category_id = in.readString();
        car_category = in.readString();
        base_price = in.readString();
        base_mile = in.readString();
        mile_price = in.readString();
        minutes_price = in.readString();
        count = in.readString();
        long_mile = in.readString();
        long_price = in.readString();
        fakeImg = in.readString();
        seats = in.readString();
        charter_price = in.readString();
    }

    public static final Creator<CarTypeBean> CREATOR = new Creator<CarTypeBean>() {
        @Override
        public CarTypeBean createFromParcel(Parcel in) {
            return new CarTypeBean(in);
        }

        @Override
        public CarTypeBean[] newArray(int size) {
            return new CarTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written as they are, with no null replacement, so a field set to null reads
        // back as null instead of "".
        dest.writeString(id);
        dest.writeString(car_category_name);
        dest.writeString(car_category_id);
        dest.writeString(car_category);
        dest.writeString(base_price);
        dest.writeString(base_mile);
        dest.writeString(mile_price);
        dest.writeString(minutes_price);
        dest.writeString(count);
        dest.writeString(long_mile);
        dest.writeString(long_price);
        dest.writeString(fakeImg);
        dest.writeString(seats);
        dest.writeString(charter_price);
    }
}
