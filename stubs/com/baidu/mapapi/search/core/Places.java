// Stand-in for Baidu's map servers: the small list of places that the place search, the address
// look-up and the location client's stand-ins answer from, and the driving distance and time
// between two points (the straight line lengthened by a road factor, driven at city speed).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** Roads are longer than the straight line by this factor. */
    static final double ROAD_FACTOR = 1.3;
    /** City driving speed, metres a second (30 km/h). */
    static final double SPEED = 30 / 3.6;

    /** name, address, province, city, district, lat, lng (bd09ll). */
    private static final String[][] LIST = {
            {"昆明火车站", "官渡区北京路1号", "云南省", "昆明市", "官渡区", "25.0186", "102.7227"},
            {"南屏步行街", "五华区南屏街", "云南省", "昆明市", "五华区", "25.0418", "102.7135"},
            {"翠湖公园", "五华区翠湖南路67号", "云南省", "昆明市", "五华区", "25.0497", "102.7068"},
            {"云南大学", "五华区翠湖北路2号", "云南省", "昆明市", "五华区", "25.0562", "102.7031"},
            {"昆明市政府", "呈贡区锦绣大街1号", "云南省", "昆明市", "呈贡区", "24.8806", "102.8217"},
            {"世纪金源购物中心", "西山区前兴路", "云南省", "昆明市", "西山区", "25.0258", "102.6934"},
            {"昆明世博园", "盘龙区世博路10号", "云南省", "昆明市", "盘龙区", "25.0730", "102.7620"},
            {"海埂公园", "西山区海埂路", "云南省", "昆明市", "西山区", "24.9658", "102.6653"},
            {"昆明南站", "呈贡区昆明南站", "云南省", "昆明市", "呈贡区", "24.8833", "102.8331"},
            {"昆明长水国际机场", "官渡区长水机场", "云南省", "昆明市", "官渡区", "25.1019", "102.9292"},
            {"大理古城", "大理市复兴路", "云南省", "大理白族自治州", "大理市", "25.6945", "100.1636"},
            {"大理火车站", "大理市下关", "云南省", "大理白族自治州", "大理市", "25.5796", "100.2439"},
            {"丽江古城", "古城区新华街", "云南省", "丽江市", "古城区", "26.8760", "100.2370"},
    };

    public static final class Place {
        public final String name, address, province, city, district;
        public final double lat, lng;

        Place(String[] p) {
            name = p[0];
            address = p[1];
            province = p[2];
            city = p[3];
            district = p[4];
            lat = Double.parseDouble(p[5]);
            lng = Double.parseDouble(p[6]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = new LatLng(lat, lng);
            return info;
        }
    }

    private Places() {
    }

    public static List<Place> all() {
        List<Place> out = new ArrayList<>();
        for (String[] p : LIST) out.add(new Place(p));
        return out;
    }

    /** The places of a city ("昆明" or "昆明市") whose name or address holds the keyword. */
    public static List<Place> search(String city, String keyword) {
        List<Place> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return out;
        for (Place p : all()) {
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            if (inCity && (p.name.contains(keyword.trim()) || p.address.contains(keyword.trim()))) out.add(p);
        }
        return out;
    }

    /** All the places, the nearest to the point first. */
    public static List<Place> nearest(final double lat, final double lng) {
        List<Place> out = all();
        out.sort(Comparator.comparingDouble(p -> metres(lat, lng, p.lat, p.lng)));
        return out;
    }

    /** The straight-line (great-circle) distance in metres. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The driving distance in metres. */
    public static int roadMetres(double lat1, double lng1, double lat2, double lng2) {
        return (int) Math.round(metres(lat1, lng1, lat2, lng2) * ROAD_FACTOR);
    }

    /** The driving time in seconds. */
    public static int driveSeconds(int roadMetres) {
        return (int) Math.round(roadMetres / SPEED);
    }
}
