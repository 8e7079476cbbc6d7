/*
 * Holds the fields of a push message as public strings, which are null until assigned.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class PushModel {
    public String id;
    public String type;
    public String busi_type;
    public String obj_id;
    public String operate_type;
    public String staff_id;
    public String user_id;
    public String msg;
    public String time;
}
