/*
 * Holds the price parameters for a special car fare, each with a getter and setter. The numbers
 * start at zero and the time range at an empty string. The class only stores these values and does
 * no fare arithmetic.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class SpecialCarPriceBean {

    private double long_price = 0;
    private double minutes_price = 0;
    private String time_range = "";
    private double long_mile= 0;
    private double base_price= 0;
    private double mile_price= 0;
    private double base_mile= 0;
    private double base_minutes= 0;

    /**
     * Most setters take an int that widens into the double field, so values set through them are
     * whole numbers. For example, setLong_price(12) stores 12.0. setMile_price is the one setter
     * that accepts a double.
     */
    public void setLong_price(int long_price) {
        this.long_price = long_price;
    }

    public double getLong_price() {
        return long_price;
    }

    public void setMinutes_price(int minutes_price) {
        this.minutes_price = minutes_price;
    }

    public double getMinutes_price() {
        return minutes_price;
    }

    public void setTime_range(String time_range) {
        this.time_range = time_range;
    }

    public String getTime_range() {
        return time_range;
    }

    public void setLong_mile(int long_mile) {
        this.long_mile = long_mile;
    }

    public double getLong_mile() {
        return long_mile;
    }

    public void setBase_price(int base_price) {
        this.base_price = base_price;
    }

    public double getBase_price() {
        return base_price;
    }

    public void setMile_price(double mile_price) {
        this.mile_price = mile_price;
    }

    public double getMile_price() {
        return mile_price;
    }

    public void setBase_mile(int base_mile) {
        this.base_mile = base_mile;
    }

    public double getBase_mile() {
        return base_mile;
    }

    public void setBase_minutes(int base_minutes) {
        this.base_minutes = base_minutes;
    }

    public double getBase_minutes() {
        return base_minutes;
    }
}
