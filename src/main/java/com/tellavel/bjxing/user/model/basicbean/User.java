/*
 * Carries one phone number between components as a Parcelable. writeToParcel writes the single
 * string, and the Parcel constructor reads it back.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user of a rental order (RentalOrderDetail.user); the order list shows the phone.
 */
public class User implements Parcelable {
    /**
     * Starts as an empty string, so a User built with the no-argument constructor reports "" and
     * not null.
     */
    private String phone = "";

    public User() {
    }

    protected User(Parcel in) {
        // Reads fields in the order writeToParcel writes them; adding a field means changing both
        // methods together.
        phone = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPhone() {
        return phone;
    }
}
