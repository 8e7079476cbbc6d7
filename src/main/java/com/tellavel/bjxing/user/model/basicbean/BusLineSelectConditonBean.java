/*
 * Holds three string lists named up, down and time. Each setter stores the caller's list reference
 * unchanged, and each getter returns that same reference, or null if its setter was never called.
 */
package com.tellavel.bjxing.user.model.basicbean;

import java.util.List;

public class BusLineSelectConditonBean {
    private List<String> up;
    private List<String> down;
    private List<String> time;

    public void setUpList(List<String> list){
        this.up = list;
    }

    public List<String> getUpList(){
        return up;
    }

    public void settimeList(List<String> list){
        this.time = list;
    }

    public List<String> getTimeList(){
        return time;
    }

    public void setDownList(List<String> list){
        this.down = list;
    }

    public List<String> getDownList(){
        return down;
    }
}
