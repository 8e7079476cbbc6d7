/*
 * Plain holder for one place: name, address, latitude and longitude, and province, city and
 * district.
 */
package com.tellavel.bjxing.user.model;

public class PoiLocation {
    public String address;
    public String name;
    public double lat;//纬度
    public double lng;//经度
    public String province;
    public String city;
    public String district;
}
