/*
 * Describes a rental car, with a getter and setter for each private field and a toString that
 * prints all of them. The class does no pricing of its own. The first and second start-price and
 * per-kilometre pairs are stored and returned exactly as set.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class RentCarBean {
    private int id;
    private String img;
    private String name;
    private String seats;
    /**
     * charter_status is a double, unlike the String status constants in OrderStatus, so it cannot
     * be compared with them directly.
     */
    private double charter_status;
    /**
     * Prices are doubles with no rounding or range checks, so each getter returns exactly what its
     * setter received. A price that was never set reads 0.0.
     */
    private double fir_start_price;
    private double fir_kilometre_price;
    private double sec_start_price;
    private double sec_kilometre_price;
    /**
     * The two description strings, img, name and seats default to null, and toString prints them
     * as the text null.
     */
    private String fee_desc;
    private String other_desc;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. For example, id 3 prints as
        // id=3, while a name prints as name='...' with the quotes.
        return "RentCarBean{" +
                "id=" + id +
                ", img='" + img + '\'' +
                ", name='" + name + '\'' +
                ", seats='" + seats + '\'' +
                ", charter_status=" + charter_status +
                ", fir_start_price=" + fir_start_price +
                ", fir_kilometre_price=" + fir_kilometre_price +
                ", sec_start_price=" + sec_start_price +
                ", sec_kilometre_price=" + sec_kilometre_price +
                ", fee_desc='" + fee_desc + '\'' +
                ", other_desc='" + other_desc + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public double getCharter_status() {
        return charter_status;
    }

    public void setCharter_status(double charter_status) {
        this.charter_status = charter_status;
    }

    public double getFir_start_price() {
        return fir_start_price;
    }

    public void setFir_start_price(double fir_start_price) {
        this.fir_start_price = fir_start_price;
    }

    public double getFir_kilometre_price() {
        return fir_kilometre_price;
    }

    public void setFir_kilometre_price(double fir_kilometre_price) {
        this.fir_kilometre_price = fir_kilometre_price;
    }

    public double getSec_start_price() {
        return sec_start_price;
    }

    public void setSec_start_price(double sec_start_price) {
        this.sec_start_price = sec_start_price;
    }

    public double getSec_kilometre_price() {
        return sec_kilometre_price;
    }

    public void setSec_kilometre_price(double sec_kilometre_price) {
        this.sec_kilometre_price = sec_kilometre_price;
    }

    public String getFee_desc() {
        return fee_desc;
    }

    public void setFee_desc(String fee_desc) {
        this.fee_desc = fee_desc;
    }

    public String getOther_desc() {
        return other_desc;
    }

    public void setOther_desc(String other_desc) {
        this.other_desc = other_desc;
    }
}
