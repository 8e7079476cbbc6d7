/*
 * Serializable record of an order that can be chosen for an invoice, with a type string, two type
 * constants, and an isChecked flag that starts false.
 */
package com.tellavel.bjxing.user.model.basicbean;

import java.io.Serializable;

public class InvoiceTravelOrderModel implements Serializable {
    public static final String RENT_CAR ="rent";
    public static final String SPECIAL_CAR ="special";
    public String phone = "";
    public String total_fee = "";
    public String start_place = "";
    public String end_place = "";
    public String id = "";
    public String type= "";
    public String create_date = "";
    public String evaluate ="";
    public boolean isChecked = false;
}
