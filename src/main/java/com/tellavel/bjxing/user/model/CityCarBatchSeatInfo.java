/*
 * Holds one seat of a departure batch: its number, original and discounted prices, status, the
 * linked order id and timestamps, plus a selection flag for display. It is a plain holder with no
 * checks. Prices stay strings, so any total has to be parsed by the caller.
 */
package com.tellavel.bjxing.user.model;

public class CityCarBatchSeatInfo {
    private String bus_line_batch_id ;
    /**
     * Seat number as a string, so numeric sorting needs parsing first.
     */
    private String seat_num;
    private String seat_price_original;//原价
    private String seat_price_discount;//优惠价
    private String status;
    private String order_bus_id;
    private String create_date;
    private String status_date;
    /**
     * A boxed Boolean that starts false. setSelected accepts null, and a caller that unboxes a
     * null from getSelected throws NullPointerException.
     */
    private Boolean isSelected= false;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getBus_line_batch_id() {
        return bus_line_batch_id;
    }

    public void setBus_line_batch_id(String bus_line_batch_id) {
        this.bus_line_batch_id = bus_line_batch_id;
    }

    public String getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(String seat_num) {
        this.seat_num = seat_num;
    }

    public String getSeat_price_original() {
        return seat_price_original;
    }

    public void setSeat_price_original(String seat_price_original) {
        this.seat_price_original = seat_price_original;
    }

    public String getSeat_price_discount() {
        return seat_price_discount;
    }

    public void setSeat_price_discount(String seat_price_discount) {
        this.seat_price_discount = seat_price_discount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_bus_id() {
        return order_bus_id;
    }

    public void setOrder_bus_id(String order_bus_id) {
        this.order_bus_id = order_bus_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getStatus_date() {
        return status_date;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }
}
