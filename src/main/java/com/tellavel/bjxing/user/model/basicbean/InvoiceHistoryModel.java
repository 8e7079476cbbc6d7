/*
 * Serializable record of an invoice request: title, amount, address, status, phone, type and
 * creation date, all as strings, plus two string constants in_hand and send.
 */
package com.tellavel.bjxing.user.model.basicbean;

import java.io.Serializable;

public class InvoiceHistoryModel implements Serializable {
    public static final String IN_hand = "in_hand";
    public static final String SEND = "send";
    public String id = "";
    public String invoice_title = "";
    public String total_fee = "";
    public String address = "";
    public String status = "";
    public String phone = "";
    public String invoice_type = "";
    public String create_date  = "";
}
