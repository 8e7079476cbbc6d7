/*
 * Serializable push message record whose public string fields start as empty strings rather than
 * null, so reads before assignment return "".
 */
package com.tellavel.bjxing.user.model.basicbean;

import java.io.Serializable;

public class PushMsgModel implements Serializable {
    public String id = "";
    public String type = "";
    public String busi_type = "";
    public String obj_id = "";
    public String staff_id = "";
    public String user_id = "";
    public String msg = "";
    public String create_date = "";
}
