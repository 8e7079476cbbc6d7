/*
 * Describes one route offered for booking: start and end areas with ids, names and coordinates,
 * distance, duration, seat data, a premium and a selection flag for display. It is Parcelable so a
 * chosen route can be handed between Android components. writeToParcel and the Parcel constructor
 * must list the parcelled fields in the same order, because a Parcel is read by position.
 * Coordinates are strings, so map or distance code has to parse them first.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityCarBatchLineBean implements Parcelable {
    private String end_area_name;//到达地名称
    private String hours;
    private String status_date;
    private String start_area_lat;//起始地纬度
    private String company_id;
    private String description;
    private String type;//车型，这里把type定义成是车型的属性
    private String seats;
    private String miles;
    private String start_area_name;//起始地名称
    private String end_area_lng;//到达地经度
    private String end_area_lat;//到达地纬度
    private String name;
    private String start_area_lng;//起始地经度
    private String start_area_id;//起始地点id
    private String id;
    private String end_area_id;//到达地点id
    private String create_date;
    private String start_plan;
    private String status;
    /**
     * Selection state for list display. It starts false and is parcelled as a single byte.
     */
    private boolean isSelect = false;
    private boolean batch_line_id = false;
    private String seats_num;
    /**
     * Int premium, written last in the parcel with writeInt. It is 0 when never set.
     */
    private int premium;

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    /**
     * Empty constructor for building an instance with setters: strings start null, flags start
     * false and premium starts 0.
     */
    public CityCarBatchLineBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: twenty strings from end_area_name to status,
     * then the selection byte, then seats_num, then premium.
     */
    protected CityCarBatchLineBean(Parcel in) {
        this.end_area_name = in.readString();
        this.hours = in.readString();
        this.status_date = in.readString();
        this.start_area_lat = in.readString();
        this.company_id = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.seats = in.readString();
        this.miles = in.readString();
        this.start_area_name = in.readString();
        this.end_area_lng = in.readString();
        this.end_area_lat = in.readString();
        this.name = in.readString();
        this.start_area_lng = in.readString();
        this.start_area_id = in.readString();
        this.id = in.readString();
        this.end_area_id = in.readString();
        this.create_date = in.readString();
        this.start_plan = in.readString();
        this.status = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0.
        this.isSelect = in.readByte() != 0;
        this.seats_num = in.readString();
        this.premium = in.readInt();
    }


    public boolean isBatch_line_id() {
        return batch_line_id;
    }

    public void setBatch_line_id(boolean batch_line_id) {
        this.batch_line_id = batch_line_id;
    }

    public String getSeats_num() {
        return seats_num;
    }

    public void setSeats_num(String seats_num) {
        this.seats_num = seats_num;
    }

    /**
     * The accessor pair is isSelect/setSelect. Both read and write the isSelect field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getEnd_area_name() {
        return end_area_name;
    }

    public void setEnd_area_name(String end_area_name) {
        this.end_area_name = end_area_name;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }


    public String getStatus_date() {
        return status_date;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }

    public String getStart_area_lat() {
        return start_area_lat;
    }

    public void setStart_area_lat(String start_area_lat) {
        this.start_area_lat = start_area_lat;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getStart_area_name() {
        return start_area_name;
    }

    public void setStart_area_name(String start_area_name) {
        this.start_area_name = start_area_name;
    }

    public String getEnd_area_lng() {
        return end_area_lng;
    }

    public void setEnd_area_lng(String end_area_lng) {
        this.end_area_lng = end_area_lng;
    }

    public String getEnd_area_lat() {
        return end_area_lat;
    }

    public void setEnd_area_lat(String end_area_lat) {
        this.end_area_lat = end_area_lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_area_lng() {
        return start_area_lng;
    }

    public void setStart_area_lng(String start_area_lng) {
        this.start_area_lng = start_area_lng;
    }

    public String getStart_area_id() {
        return start_area_id;
    }

    public void setStart_area_id(String start_area_id) {
        this.start_area_id = start_area_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnd_area_id() {
        return end_area_id;
    }

    public void setEnd_area_id(String end_area_id) {
        this.end_area_id = end_area_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getStart_plan() {
        return start_plan;
    }

    public void setStart_plan(String start_plan) {
        this.start_plan = start_plan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Parcel layout: twenty strings, then a byte for isSelect, then seats_num, then premium as an
     * int. flags is not read. A new field must be added at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.end_area_name);
        dest.writeString(this.hours);
        dest.writeString(this.status_date);
        dest.writeString(this.start_area_lat);
        dest.writeString(this.company_id);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.seats);
        dest.writeString(this.miles);
        dest.writeString(this.start_area_name);
        dest.writeString(this.end_area_lng);
        dest.writeString(this.end_area_lat);
        dest.writeString(this.name);
        dest.writeString(this.start_area_lng);
        dest.writeString(this.start_area_id);
        dest.writeString(this.id);
        dest.writeString(this.end_area_id);
        dest.writeString(this.create_date);
        dest.writeString(this.start_plan);
        dest.writeString(this.status);
        // The flag goes out as one byte, true as 1 and false as 0, which matches the != 0 test on
        // the read side.
        dest.writeByte((byte) (this.isSelect ? 1 : 0));
        dest.writeString(this.seats_num);
        // Written last, so it must also be read last, with readInt.
        dest.writeInt(this.premium);
    }

    /**
     * Static factory that Android finds by name to rebuild instances, and arrays of them through
     * newArray, from a parcel.
     */
    public static final Creator<CityCarBatchLineBean> CREATOR = new Creator<CityCarBatchLineBean>() {
        @Override
        public CityCarBatchLineBean createFromParcel(Parcel source) {
            return new CityCarBatchLineBean(source);
        }

        @Override
        public CityCarBatchLineBean[] newArray(int size) {
            return new CityCarBatchLineBean[size];
        }
    };
}
