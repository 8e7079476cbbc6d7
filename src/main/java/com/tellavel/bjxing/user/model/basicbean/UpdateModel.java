/*
 * Holds app update information that crosses Android components as a Parcelable, with an accessor
 * pair for each field. The Parcel constructor reads a string, a byte, a string, a byte and a
 * double, the exact order writeToParcel writes them. Reordering one side without the other shifts
 * every value after the change. The two booleans go out as 1 or 0 bytes, and any non-zero byte
 * reads back as true.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateModel implements Parcelable {
    private String current_url = "";
    private boolean is_enforce = false;
    private String contents = "";
    private boolean is_update = false;
    /**
     * Stored as a double, so 1.10 and 1.1 are the same version and 1.9 is greater than both.
     */
    private double current_version = 0;

    /**
     * Because this constructor is protected, other classes rebuild instances through
     * CREATOR.createFromParcel.
     */
    protected UpdateModel(Parcel in) {
        current_url = in.readString();
        is_enforce = in.readByte() != 0;
        contents = in.readString();
        is_update = in.readByte() != 0;
        current_version = in.readDouble();
    }

    public static final Creator<UpdateModel> CREATOR = new Creator<UpdateModel>() {
        @Override
        public UpdateModel createFromParcel(Parcel in) {
            return new UpdateModel(in);
        }

        @Override
        public UpdateModel[] newArray(int size) {
            return new UpdateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(current_url);
        dest.writeByte((byte) (is_enforce ? 1 : 0));
        dest.writeString(contents);
        dest.writeByte((byte) (is_update ? 1 : 0));
        dest.writeDouble(current_version);
    }

    public void setCurrent_url(String current_url) {
        this.current_url = current_url;
    }

    public String getCurrent_url() {
        return current_url;
    }

    public void setIs_enforce(boolean is_enforce) {
        this.is_enforce = is_enforce;
    }

    /**
     * The boolean getters keep the get prefix with the field name, getIs_enforce and getIs_update,
     * rather than an is form.
     */
    public boolean getIs_enforce() {
        return is_enforce;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public boolean getIs_update() {
        return is_update;
    }

    public void setCurrent_version(double current_version) {
        this.current_version = current_version;
    }

    public double getCurrent_version() {
        return current_version;
    }
}
