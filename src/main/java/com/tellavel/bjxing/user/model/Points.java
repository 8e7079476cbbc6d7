package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stop of a special bus line (BusLine.points). type "1" is a boarding stop, otherwise a
 * drop-off stop; seq "1" is the first stop and "99" the last; time is the minutes after the
 * line's start; price is the fare from the line's start. isSelected marks the stop picked on
 * screen.
 */
public class Points implements Parcelable {
    private String type;
    private String seq;
    private String place;
    private String time;
    private String price;
    public boolean isSelected;

    public Points() {
    }

    protected Points(Parcel in) {
        type = in.readString();
        seq = in.readString();
        place = in.readString();
        time = in.readString();
        price = in.readString();
        isSelected = in.readInt() == 1;
    }

    public static final Creator<Points> CREATOR = new Creator<Points>() {
        @Override
        public Points createFromParcel(Parcel in) {
            return new Points(in);
        }

        @Override
        public Points[] newArray(int size) {
            return new Points[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(seq);
        dest.writeString(place);
        dest.writeString(time);
        dest.writeString(price);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getSeq() {
        return seq;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
