/*
 * Holds the inputs of a rental order: start and end day and hour as strings, the rental span as
 * two long values, pickup and return locations, car, car type, city and a deductible-fee flag. It
 * is Parcelable, so the whole request can be handed between Android components. It writes its
 * fields in a fixed order that the reading constructor mirrors.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.tellavel.lib_core.models.City;

import com.baidu.mapapi.search.core.PoiInfo;
import com.tellavel.bjxing.user.model.basicbean.CarBean;
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean;

public class RentalOrderReq implements Parcelable {
    /**
     * Integer codes that stand for hasDeductibleFee inside the parcel.
     */
    static final int TRUE = 1;
    static final int FALSE = 0;
    public String startDay = "";
    public String startHour = "";
    public String endDay = "";
    public String endHour = "";
    public String duringDay = "";
    public long startDate = 0;
    public long endDate = 0;
    public PoiInfo startLocation = new PoiInfo();
    public PoiInfo endLocation = new PoiInfo();
    public CarBean car = new CarBean();
    public CarTypeBean carType = new CarTypeBean();
    public City city = new City();
    /**
     * Boxed Boolean. The ternary in writeToParcel unboxes it, so it must not be null when the bean
     * is parceled.
     */
    public Boolean hasDeductibleFee = false;

    public RentalOrderReq() {
    }

    /**
     * Reads back in writeToParcel's order. The flag comes back true only for the value 1, which is
     * what TRUE writes. Nested objects go through readParcelable, which needs a class loader that
     * can find their classes.
     */
    protected RentalOrderReq(Parcel in) {
        startDay = in.readString();
        startHour = in.readString();
        endDay = in.readString();
        endHour = in.readString();
        duringDay = in.readString();
        hasDeductibleFee = in.readInt() == 1;
        startDate = in.readLong();
        endDate = in.readLong();
        startLocation = in.readParcelable(PoiInfo.class.getClassLoader());
        endLocation = in.readParcelable(PoiInfo.class.getClassLoader());
        car = in.readParcelable(CarBean.class.getClassLoader());
        city = in.readParcelable(City.class.getClassLoader());
        carType = in.readParcelable(City.class.getClassLoader());
    }

    /**
     * Writes five strings, then the flag as an int, then two longs, then five nested Parcelables;
     * the constructor must read the same sequence. Each nested writeParcelable receives the same
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDay);
        dest.writeString(startHour);
        dest.writeString(endDay);
        dest.writeString(endHour);
        dest.writeString(duringDay);
        dest.writeInt(hasDeductibleFee ? TRUE : FALSE);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeParcelable(startLocation, flags);
        dest.writeParcelable(endLocation, flags);
        dest.writeParcelable(car, flags);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(carType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RentalOrderReq> CREATOR = new Creator<RentalOrderReq>() {
        @Override
        public RentalOrderReq createFromParcel(Parcel in) {
            return new RentalOrderReq(in);
        }

        @Override
        public RentalOrderReq[] newArray(int size) {
            return new RentalOrderReq[size];
        }
    };
}
