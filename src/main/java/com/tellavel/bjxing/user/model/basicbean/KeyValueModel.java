/*
 * Holds an int key, a string value, an Object payload and two extra string fields.
 */
package com.tellavel.bjxing.user.model.basicbean;

public class KeyValueModel {
    public int key = 0;
    public String value = "";
    public Object data = new Object();
    public String parm1 = "";
    public String parm2= "";
}
