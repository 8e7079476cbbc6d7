/*
 * Serializable record of a user's invoice details: title, recipient name, phone, address and
 * owning user id, all kept as strings.
 */
package com.tellavel.bjxing.user.model.basicbean;

import java.io.Serializable;

public class InvoiceUserInfoModel implements Serializable {
    public String id = "";
    public String invoice_title = "";
    public String name = "";
    public String phone = "";
    public String address = "";
    public String user_id = "";
    public String create_date = "";
}
