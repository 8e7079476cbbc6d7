/*
 * Holds one city, or a section header in a city list, and carries it between screens as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same thirteen fields in the same
 * order, so a field added to one must be added to the other at the same position. equals lets a
 * City be compared with a search string by name or short name.
 */
package cn.tellavel.lib_core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市数据模型
 * equals覆写是为了支持城市模糊搜搜索
 */

public class City implements Parcelable {

    public static final String CITY_DATE = "city_date";

    public static final String CITY_BUS_LINE = "city_bus_line";

    public static final String CITY_UP = "city_up";

    public static final String CITY_UP_NAME = "city_up_name";

    public static final String CITY_DOWN = "city_down";

    public static final String CITY_DOWN_NAME = "city_down_name";

    public static final String CITY_PRICE = "city_price";

    public static final String CITY_MILES = "city_miles";

    public static final String CITY_DATA = "city_data";

    public static final String CITY_TYPE = "city_type";

    public static final int UP_CITY = 10;

    public static final int DOWN_CITY = 20;

    public static final int CITY_LIST = 30;

    public boolean isHeader = false;
    public String header = "";
    public String id = "";
    public String pid = "";
    public String name = "";
    public String short_name = "";
    public String level = "";
    public String sort = "";
    public String status = "";

    /**
     * Unlike the fields above, these and lat/lng start as null; Parcel's writeString and
     * readString carry a null through the round trip.
     */
    public String bus_line_id;
    public String bus_line_name;

    public String lat, lng;


    /**
     * A header entry reuses its name as header text, so City(true, "A") has header "A"; a
     * non-header entry keeps an empty header.
     */
    public City(boolean isHeader, String name) {
        this.isHeader = isHeader;
        this.name = name;
        if (isHeader) header = name;
    }

    public City(String name) {
        this(false, name);
    }

    public City() {

    }

    protected City(Parcel in) {
        // isHeader travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isHeader = in.readByte() != 0;
        header = in.readString();
        id = in.readString();
        pid = in.readString();
        name = in.readString();
        short_name = in.readString();
        level = in.readString();
        sort = in.readString();
        status = in.readString();
        bus_line_id = in.readString();
        bus_line_name = in.readString();

        lat = in.readString();
        lng = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(header);
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(short_name);
        dest.writeString(level);
        dest.writeString(sort);
        dest.writeString(status);
        dest.writeString(bus_line_id);
        dest.writeString(bus_line_name);

        dest.writeString(lat);
        dest.writeString(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this static CREATOR field to rebuild a City from a Parcel and to allocate
     * City arrays.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * 模糊搜索时匹配，按名称或简称与字符串比较
     */
    @Override
    public boolean equals(Object obj) {
        // A non-String argument, including null, is compared by identity; a String matches on
        // exact name or short_name.
        if (!(obj instanceof String)) {
            return super.equals(obj);
        }
        String text = (String) obj;
        // Example: a City with name "Newtown" and short_name "NT" equals both "Newtown" and "NT".
        // Any other string falls through to identity comparison with the String, which returns
        // false.
        if (text.equals(name)) {
            return true;
        }
        if (text.equals(short_name)) {
            return true;
        }
        return super.equals(obj);
    }
}
