/*
 * Holds one named fee with a double total and makes it Parcelable. The Parcel constructor reads
 * the name and then the total, which is the order writeToParcel writes them. CREATOR rebuilds
 * instances through that constructor, and the accessors read or replace the two fields.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeeDetailBean implements Parcelable {
    private String fee_name = "";
    /**
     * A double, written with writeDouble and read with readDouble; it starts at 0.
     */
    private double total_fee = 0;

    public FeeDetailBean() {
    }

    /**
     * Reads the string first and then the double, matching writeToParcel; reversing one side
     * shifts the bytes read.
     */
    protected FeeDetailBean(Parcel in) {
        fee_name = in.readString();
        total_fee = in.readDouble();
    }

    public static final Creator<FeeDetailBean> CREATOR = new Creator<FeeDetailBean>() {
        @Override
        public FeeDetailBean createFromParcel(Parcel in) {
            return new FeeDetailBean(in);
        }

        @Override
        public FeeDetailBean[] newArray(int size) {
            return new FeeDetailBean[size];
        }
    };

    public void setFee_name(String fee_name) {
        this.fee_name = fee_name;
    }

    public String getFee_name() {
        return fee_name;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fee_name);
        dest.writeDouble(total_fee);
    }
}
