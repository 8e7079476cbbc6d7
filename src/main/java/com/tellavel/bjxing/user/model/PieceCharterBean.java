/*
 * Holds one charter order: status, route, start time, distance, fee, car, driver contact, remark,
 * rating and the passenger list. Every field is a public string that defaults to empty, except the
 * passenger list. The whole object can be passed between Android components as a Parcelable. The
 * is-show and can-edit methods turn the status string into display decisions, so callers ask the
 * bean instead of comparing status codes themselves.
 */
package com.tellavel.bjxing.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.tellavel.lib_core.models.Passenger;

import java.util.ArrayList;

public class PieceCharterBean implements Parcelable {
    /**
     * Order state code. Every status check calls equals on it by exact, case-sensitive match, so a
     * null status makes those checks throw NullPointerException.
     */
    public String status = "";
    public String id  = "";
    public String start_area = "";
    public String start_place = "";
    public String end_area = "";
    public String end_place = "";
    public String start_time = "";
    public String type = "";
    public String miles = "";
    public String total_fee = "";
    public String car_img = "";
    public String car_name = "" ;
    public String car_model = "";
    public String seats = "";
    /**
     * Passenger list. It is written with writeTypedList and rebuilt with Passenger.CREATOR, so
     * each element must be a Passenger that can parcel itself.
     */
    public ArrayList<Passenger> passagers = new ArrayList<>();
    public String is_need_ticket = "";

    public String remark = "";
    public String wait_date = "";//司机正在赶来的时间
    public String car_num = "";
    public String staff_phone = "";
    public String staff_name = "";
    
    public String evaluate_stars = "";
    public String evaluate_text = "";

    /**
     * Leaves every field at its default, so a bean built this way shows no driver info, no wait
     * time, no rating and no QR code, while isCanEdit returns true.
     */
    public PieceCharterBean() {
    }

    /**
     * Rebuilds a bean by reading fields in exactly the order writeToParcel wrote them. A parcel
     * carries no field names, so any field added, removed or moved must change identically in both
     * methods, or every later value lands in the wrong field. Strings that were written as null
     * come back as null and replace the empty defaults.
     */
    protected PieceCharterBean(Parcel in) {
        status = in.readString();
        id = in.readString();
        start_area = in.readString();
        start_place = in.readString();
        end_area = in.readString();
        end_place = in.readString();
        start_time = in.readString();
        type = in.readString();
        miles = in.readString();
        total_fee = in.readString();
        car_img = in.readString();
        car_name = in.readString();
        car_model = in.readString();
        seats = in.readString();
        // Reads the passenger list at the slot where writeTypedList put it, between seats and
        // is_need_ticket.
        passagers = in.createTypedArrayList(Passenger.CREATOR);
        is_need_ticket = in.readString();
        remark = in.readString();
        wait_date = in.readString();
        car_num = in.readString();
        staff_phone = in.readString();
        staff_name = in.readString();
        evaluate_stars = in.readString();
        evaluate_text = in.readString();
    }

    /**
     * Writes the fields as a flat sequence, with the passenger list in the fifteenth slot; the
     * reading constructor must mirror this order. The flags value is not used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(id);
        dest.writeString(start_area);
        dest.writeString(start_place);
        dest.writeString(end_area);
        dest.writeString(end_place);
        dest.writeString(start_time);
        dest.writeString(type);
        dest.writeString(miles);
        dest.writeString(total_fee);
        dest.writeString(car_img);
        dest.writeString(car_name);
        dest.writeString(car_model);
        dest.writeString(seats);
        dest.writeTypedList(passagers);
        dest.writeString(is_need_ticket);
        dest.writeString(remark);
        dest.writeString(wait_date);
        dest.writeString(car_num);
        dest.writeString(staff_phone);
        dest.writeString(staff_name);
        dest.writeString(evaluate_stars);
        dest.writeString(evaluate_text);
    }

    /**
     * Returns 0 because the bean holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild beans from a parcel and to size arrays of them,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<PieceCharterBean> CREATOR = new Creator<PieceCharterBean>() {
        @Override
        public PieceCharterBean createFromParcel(Parcel in) {
            return new PieceCharterBean(in);
        }

        @Override
        public PieceCharterBean[] newArray(int size) {
            return new PieceCharterBean[size];
        }
    };

    /**
     * True only for assigned, catched or trip. An empty or unknown status gives false.
     */
    public boolean isShowDriverInfo(){
        return status.equals("assigned")||status.equals("catched")||status.equals("trip");
    }
    
    /**
     * True for paid and assigned, so assigned is the one code that shows both wait time and driver
     * info.
     */
    public boolean isShowWatiTime(){
        return status.equals("paid")||status.equals("assigned");
    }
    
    /**
     * True for arrived and evaluted; neither code is in the driver-info set or the wait-time set.
     */
    public boolean isShowRate(){
        return status.equals("arrived")||status.equals("evaluted");
    }
    
    /**
     * Editable for every status except evaluted, including empty and unknown codes, so a freshly
     * constructed bean is editable.
     */
    public boolean isCanEdit(){
        return !status.equals("evaluted");
    }
    
    /**
     * Same result as status.equals("paid"): the QR code shows only for paid orders, which also
     * show wait time.
     */
    public boolean isShowQRCode(){
        if (status.equals("paid")){
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Plain accessors over the public fields with no checks. setStatus accepts null, after which
     * the status checks throw.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_area() {
        return start_area;
    }

    public void setStart_area(String start_area) {
        this.start_area = start_area;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getEnd_area() {
        return end_area;
    }

    public void setEnd_area(String end_area) {
        this.end_area = end_area;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    /**
     * Returns the bean's own list rather than a copy, so a caller that changes it changes the
     * bean.
     */
    public ArrayList<Passenger> getPassagers() {
        return passagers;
    }

    /**
     * Stores the given list reference as it is.
     */
    public void setPassagers(ArrayList<Passenger> passagers) {
        this.passagers = passagers;
    }

    public String getIs_need_ticket() {
        return is_need_ticket;
    }

    public void setIs_need_ticket(String is_need_ticket) {
        this.is_need_ticket = is_need_ticket;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWait_date() {
        return wait_date;
    }

    public void setWait_date(String wait_date) {
        this.wait_date = wait_date;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getStaff_phone() {
        return staff_phone;
    }

    public void setStaff_phone(String staff_phone) {
        this.staff_phone = staff_phone;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getEvaluate_stars() {
        return evaluate_stars;
    }

    public void setEvaluate_stars(String evaluate_stars) {
        this.evaluate_stars = evaluate_stars;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }


    /**
     * Prints every field in declaration order. passagers goes through the list's toString, so how
     * it reads depends on Passenger.toString.
     */
    @Override
    public String toString() {
        return "PieceCharterBean{" +
                "status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", start_area='" + start_area + '\'' +
                ", start_place='" + start_place + '\'' +
                ", end_area='" + end_area + '\'' +
                ", end_place='" + end_place + '\'' +
                ", start_time='" + start_time + '\'' +
                ", type='" + type + '\'' +
                ", miles='" + miles + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", car_img='" + car_img + '\'' +
                ", car_name='" + car_name + '\'' +
                ", car_model='" + car_model + '\'' +
                ", seats='" + seats + '\'' +
                ", passagers=" + passagers +
                ", is_need_ticket='" + is_need_ticket + '\'' +
                ", remark='" + remark + '\'' +
                ", wait_date='" + wait_date + '\'' +
                ", car_num='" + car_num + '\'' +
                ", staff_phone='" + staff_phone + '\'' +
                ", staff_name='" + staff_name + '\'' +
                ", evaluate_stars='" + evaluate_stars + '\'' +
                ", evaluate_text='" + evaluate_text + '\'' +
                '}';
    }
}
