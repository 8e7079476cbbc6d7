// Stand-in for Baidu's location SDK: a location result with the fields the app reads.
package com.baidu.location;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private String time = "";
    private double latitude;
    private double longitude;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private double altitude;
    private float direction;
    private String addrStr = "";
    private int operators;
    private String city = "";
    private String district = "";
    private List<Poi> poiList = new ArrayList<>();

    /** A GPS fix at the point, with the address of the nearest place and the places nearest first. */
    static BDLocation at(double lat, double lng) {
        BDLocation l = new BDLocation();
        l.locType = TypeGpsLocation;
        l.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        l.latitude = lat;
        l.longitude = lng;
        l.radius = 10;
        l.satelliteNumber = 8;
        // In this stub the address, city, district and POI list come from the nearest Places
        // entries, and speed, altitude, direction and operators stay zero, whereas Baidu's SDK
        // fills them from its location service.
        List<Places.Place> near = Places.nearest(lat, lng);
        Places.Place p = near.get(0);
        l.addrStr = p.province + p.city + p.district + p.address;
        l.city = p.city;
        l.district = p.district;
        for (int i = 0; i < Math.min(5, near.size()); i++) l.poiList.add(new Poi(String.valueOf(i + 1), near.get(i).name, 1.0 - i * 0.1));
        return l;
    }

    public int getLocType() { return locType; }
    public String getTime() { return time; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public double getAltitude() { return altitude; }
    public float getDirection() { return direction; }
    public String getAddrStr() { return addrStr; }
    public int getOperators() { return operators; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public List<Poi> getPoiList() { return poiList; }
}
