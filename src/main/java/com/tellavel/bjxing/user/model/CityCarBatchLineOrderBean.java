/*
 * Collects the values for a seat booking on a route batch: line and batch ids, chosen seats,
 * passengers, places, start time, remark, premium and an invoice choice. It is built empty, filled
 * by setters, and can then be passed between Android components as a Parcelable. All ten fields
 * are strings. They are parcelled in declaration order, and the Parcel constructor repeats that
 * order; the two lists must stay in step, or values land in the wrong fields.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityCarBatchLineOrderBean implements Parcelable{
    private String remark;//备注
    private String seat_nums;//座位数
    /**
     * A string here, unlike the int premium in CityCarBatchLineBean, so a value copied across
     * needs converting.
     */
    private String premium;//保费金额
    private String bus_line_batch_id;//发车批次id
    private String start_place;//出发地点
    private String passengers;//乘客姓名-分配座位
    private String bus_line_id;//线路id
    private String is_need_ticket;//是否需要发票
    private String end_place;
    private String start_time;//出发时间

    /**
     * Public empty constructor for building the order with setters; every field starts null.
     */
    public CityCarBatchLineOrderBean(){
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeat_nums() {
        return seat_nums;
    }

    public void setSeat_nums(String seat_nums) {
        this.seat_nums = seat_nums;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getBus_line_batch_id() {
        return bus_line_batch_id;
    }

    public void setBus_line_batch_id(String bus_line_batch_id) {
        this.bus_line_batch_id = bus_line_batch_id;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getBus_line_id() {
        return bus_line_id;
    }

    public void setBus_line_id(String bus_line_id) {
        this.bus_line_id = bus_line_id;
    }

    public String getIs_need_ticket() {
        return is_need_ticket;
    }

    public void setIs_need_ticket(String is_need_ticket) {
        this.is_need_ticket = is_need_ticket;
    }

    public String getEnd_place() {
        return end_place;
    }

    public void setEnd_place(String end_place) {
        this.end_place = end_place;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten strings in declaration order, from remark to start_time. Null strings are
     * allowed and read back as null. flags is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeString(this.seat_nums);
        dest.writeString(this.premium);
        dest.writeString(this.bus_line_batch_id);
        dest.writeString(this.start_place);
        dest.writeString(this.passengers);
        dest.writeString(this.bus_line_id);
        dest.writeString(this.is_need_ticket);
        dest.writeString(this.end_place);
        dest.writeString(this.start_time);
    }

    /**
     * Mirrors writeToParcel field for field. Adding a field means inserting one read at the same
     * position here.
     */
    protected CityCarBatchLineOrderBean(Parcel in) {
        this.remark = in.readString();
        this.seat_nums = in.readString();
        this.premium = in.readString();
        this.bus_line_batch_id = in.readString();
        this.start_place = in.readString();
        this.passengers = in.readString();
        this.bus_line_id = in.readString();
        this.is_need_ticket = in.readString();
        this.end_place = in.readString();
        this.start_time = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<CityCarBatchLineOrderBean> CREATOR = new Creator<CityCarBatchLineOrderBean>() {
        @Override
        public CityCarBatchLineOrderBean createFromParcel(Parcel source) {
            return new CityCarBatchLineOrderBean(source);
        }

        @Override
        public CityCarBatchLineOrderBean[] newArray(int size) {
            return new CityCarBatchLineOrderBean[size];
        }
    };
}
