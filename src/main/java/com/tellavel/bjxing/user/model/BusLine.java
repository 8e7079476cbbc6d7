/*
 * Holds one bus line record as strings plus a list of Points, and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order; CREATOR calls that constructor. Adding, removing
 * or reordering a field means changing both methods together, or every later value lands in the
 * wrong field. Counts, distances and times are all kept as strings, so any arithmetic on them
 * needs parsing by the caller first.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusLine implements Parcelable{
    private String status_date;
    private String company_id;
    private String type;
    private String seats;
    /**
     * Stop list for the line. It is parcelled as a typed list, so each element goes through the
     * Points parcel code, and a null list comes back as null after the round trip.
     */
    private ArrayList<Points> points;

    //线路信息
    private String left_seats;
    private String start_time;
    private String bus_line_id;
    private String batch_name;
    private String staff_id;
    private String id;
    private String create_date;
    private String car_id;
    private String status;
    private String miles;
    private String hours;
    private String start_plan;

    public String getStatus_date() {
        return status_date;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this object.
     */
    public ArrayList<Points> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<Points> points) {
        this.points = points;
    }

    public String getLeft_seats() {
        return left_seats;
    }

    public void setLeft_seats(String left_seats) {
        this.left_seats = left_seats;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getBus_line_id() {
        return bus_line_id;
    }

    public void setBus_line_id(String bus_line_id) {
        this.bus_line_id = bus_line_id;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getStart_plan() {
        return start_plan;
    }

    public void setStart_plan(String start_plan) {
        this.start_plan = start_plan;
    }

    /**
     * The write order here is the parcel layout: status_date first, the points list fifth and
     * start_plan last. flags is not read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_date);
        dest.writeString(this.company_id);
        dest.writeString(this.type);
        dest.writeString(this.seats);
        // Each element is written by its own writeToParcel. The constructor must read it back with
        // Points.CREATOR at the same position.
        dest.writeTypedList(this.points);
        dest.writeString(this.left_seats);
        dest.writeString(this.start_time);
        dest.writeString(this.bus_line_id);
        dest.writeString(this.batch_name);
        dest.writeString(this.staff_id);
        dest.writeString(this.id);
        dest.writeString(this.create_date);
        dest.writeString(this.car_id);
        dest.writeString(this.status);
        dest.writeString(this.miles);
        dest.writeString(this.hours);
        dest.writeString(this.start_plan);
    }

    /**
     * Parcel values carry no field names. A mismatch with the write order does not fail; it shifts
     * every following value into the wrong field.
     */
    protected BusLine(Parcel in) {
        this.status_date = in.readString();
        this.company_id = in.readString();
        this.type = in.readString();
        this.seats = in.readString();
        // Rebuilds the list with Points.CREATOR, giving a new ArrayList filled from the parcel
        // rather than the sender's instance.
        this.points = in.createTypedArrayList(Points.CREATOR);
        this.left_seats = in.readString();
        this.start_time = in.readString();
        this.bus_line_id = in.readString();
        this.batch_name = in.readString();
        this.staff_id = in.readString();
        this.id = in.readString();
        this.create_date = in.readString();
        this.car_id = in.readString();
        this.status = in.readString();
        this.miles = in.readString();
        this.hours = in.readString();
        this.start_plan = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling. newArray supports arrays of
     * BusLine inside parcels.
     */
    public static final Creator<BusLine> CREATOR = new Creator<BusLine>() {
        @Override
        public BusLine createFromParcel(Parcel source) {
            return new BusLine(source);
        }

        @Override
        public BusLine[] newArray(int size) {
            return new BusLine[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }
}
