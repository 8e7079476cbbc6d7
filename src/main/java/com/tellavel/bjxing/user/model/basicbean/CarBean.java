/*
 * Carries one car's details, mostly as strings, plus a list of CarRemark entries, and moves them
 * between components as a Parcelable. writeToParcel and the Parcel constructor must walk the
 * fields in exactly the same order, including the remark list, which sits between car_category and
 * mile_price. Null strings are written as "", and a null remark list is written as an empty list.
 * getCarIntro builds a one-line summary from three fields and a string resource.
 */
package com.tellavel.bjxing.user.model.basicbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.utils.ResourcesUtil;

import java.util.ArrayList;

public class CarBean implements Parcelable{
    public String id = "";
    public String model = "";
    public String shift = "";
    public String volume = "";
    public String color = "";
    public String seat = "";
    public String text = "";
    public String avatar = "";
    public String car_num = "";
    public String car_start_date = "";
    public String car_category_id = "";
    public String is_special = "";
    public String staff_id = "";
    public String is_rent = "";
    public String rent_fee = "";
    public String deposit_fee = "";
    public String insurance_fee = "";
    public String deductible_fee = "";
    public String car_status = "";
    public String area_id = "";
    public String company_id = "";
    public String create_date = "";
    public String status_date = "";
    public String car_category = "";
    public String mile_price = "";
    public String base_mile = "";
    public String day_price = "";

    /**
     * Starts as null, but after a Parcel round trip it is always a list (possibly empty), because
     * writeToParcel replaces null with an empty list.
     */
    public ArrayList<CarRemark> remark = null;

    public CarBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; moving or adding a field on one
     * side only shifts every later read onto the wrong value.
     */
    protected CarBean(Parcel in) {
        id = in.readString();
        model = in.readString();
        shift = in.readString();
        volume = in.readString();
        color = in.readString();
        seat = in.readString();
        text = in.readString();
        avatar = in.readString();
        car_num = in.readString();
        car_start_date = in.readString();
        car_category_id = in.readString();
        is_special = in.readString();
        staff_id = in.readString();
        is_rent = in.readString();
        rent_fee = in.readString();
        deposit_fee = in.readString();
        insurance_fee = in.readString();
        deductible_fee = in.readString();
        car_status = in.readString();
        area_id = in.readString();
        company_id = in.readString();
        create_date = in.readString();
        status_date = in.readString();
        car_category = in.readString();
        // Reads back the typed list written at the same position by writeTypedList, using
        // CarRemark.CREATOR to rebuild each element.
        remark = in.createTypedArrayList(CarRemark.CREATOR);
        mile_price = in.readString();
        base_mile = in.readString();
        day_price = in.readString();
    }

    public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
        @Override
        public CarBean createFromParcel(Parcel in) {
            return new CarBean(in);
        }

        @Override
        public CarBean[] newArray(int size) {
            return new CarBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every string goes through writeToParcelNotNull, so a field that was null before writing
        // comes back as "" after reading.
        writeToParcelNotNull(dest, id);
        writeToParcelNotNull(dest, model);
        writeToParcelNotNull(dest, shift);
        writeToParcelNotNull(dest, volume);
        writeToParcelNotNull(dest, color);
        writeToParcelNotNull(dest, seat);
        writeToParcelNotNull(dest, text);
        writeToParcelNotNull(dest, avatar);
        writeToParcelNotNull(dest, car_num);
        writeToParcelNotNull(dest, car_start_date);
        writeToParcelNotNull(dest, car_category_id);
        writeToParcelNotNull(dest, is_special);
        writeToParcelNotNull(dest, staff_id);
        writeToParcelNotNull(dest, is_rent);
        writeToParcelNotNull(dest, rent_fee);
        writeToParcelNotNull(dest, deposit_fee);
        writeToParcelNotNull(dest, insurance_fee);
        writeToParcelNotNull(dest, deductible_fee);
        writeToParcelNotNull(dest, car_status);
        writeToParcelNotNull(dest, area_id);
        writeToParcelNotNull(dest, company_id);
        writeToParcelNotNull(dest, create_date);
        writeToParcelNotNull(dest, status_date);
        writeToParcelNotNull(dest, car_category);
        // Swaps a null remark for an empty list, so the reader always finds a list at this
        // position and the read order stays aligned.
        dest.writeTypedList(remark == null ? new ArrayList<CarRemark>() : remark);
        writeToParcelNotNull(dest, mile_price);
        writeToParcelNotNull(dest, base_mile);
        writeToParcelNotNull(dest, day_price);
    }

    /**
     * Writes "" in place of null; any other value, including "", is written unchanged.
     */
    private void writeToParcelNotNull(Parcel dest, String value) {
        dest.writeString(value == null ? "" : value);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getCarIntro() {
        // Joins text, volume and the formatted seat text with "|". For example, text "Sedan",
        // volume "1.6L", seat "5" and a seat resource of "%s seats" give "Sedan|1.6L|5 seats".
        return text + "|" + volume + "|" + String.format(ResourcesUtil.getString(R.string.seat), seat);
    }
}
