/*
 * Holds the details of one charter order: the booker, pick-up and drop-off places, the vehicle
 * category, the passenger count, timestamps and a status. It is a plain getter-and-setter holder
 * with no parsing or checks, so every value is returned exactly as it was set. Two fields are ints
 * and the rest are strings, which decides whether callers compare values with == or equals.
 */
package com.tellavel.bjxing.user.model;

public class CharterOrderDetailNew {
    private String status_date;
    private String company_id;
    private String use_time;
    /**
     * An int, unlike the string ids in this class, so an unset value reads as 0 rather than null.
     */
    private int car_category_id;
    private String start_place ;
    private String car_category_name;
    private String end_place ;
    private String remark ;
    /**
     * Int count that defaults to 0 when never set. No lower or upper bound is checked.
     */
    private int passenger_num ;
    private String user_id ;
    private String phone ;
    /**
     * Order id as a string. The two date fields are strings as well, so no date parsing or
     * ordering happens in this class.
     */
    private String id ;
    private String create_date ;
    /**
     * Stored as a string, so comparisons against it must use equals.
     */
    private String status ;
    private String username;

    public int getCar_category_id() {
        return car_category_id;
    }

    public void setCar_category_id(int car_category_id) {
        this.car_category_id = car_category_id;
    }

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

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getCar_category_name() {
        return car_category_name;
    }

    public void setCar_category_name(String car_category_name) {
        this.car_category_name = car_category_name;
    }

    public String getEnd_place() {
        return end_place;
    }

    public void setEnd_place(String end_place) {
        this.end_place = end_place;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPassenger_num() {
        return passenger_num;
    }

    public void setPassenger_num(int passenger_num) {
        this.passenger_num = passenger_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
