package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved passenger of the user, parsed by Gson from the passenger list. feeNum (the insurance
 * chosen for the trip) and selected are set by the app.
 */
public class Passenger implements Parcelable {
    private String id;
    private String name;
    private String phone;
    private String id_card;
    private int feeNum;
    private boolean selected;

    public Passenger() {
    }

    protected Passenger(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        id_card = in.readString();
        feeNum = in.readInt();
        selected = in.readInt() == 1;
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(id_card);
        dest.writeInt(feeNum);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getFeeNum() {
        return feeNum;
    }

    public void setFeeNum(int feeNum) {
        this.feeNum = feeNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
