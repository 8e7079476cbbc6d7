/*
 * Drives a multi-type city picker list: position 0 shows a current-city row, position 1 a hot-city
 * row holding a list of cities, and every later position maps to mListCity at position minus 2,
 * where entries flagged as headers become letter dividers. The base adapter calls
 * getTotalItemCount, getViewTypeByPosition, getLayoutByType and getDataByPosition, while VIEW_TYPE
 * turns positions into type values and type values into layouts, consulting isCityDivider for list
 * rows. The city list is filled once in the constructor as letter headers each followed by city
 * names.
 */
package com.tellavel.bjxing.user.ui.adapter;

import android.view.View;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.ui.adapter.item.CityListItem;
import com.tellavel.bjxing.user.ui.adapter.item.CurrentCityItem;
import com.tellavel.bjxing.user.ui.adapter.item.HotCityItem;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapterCopy extends BaseDuoItemRecyclerAdapter {

    private List<City> mListCity = new ArrayList<>();
    private List<City> mListHotCity;
    private int mListWidth;

    public void setListWidth(int mListWidth) {
        this.mListWidth = mListWidth;
    }

    /**
     * Order matters: each letter header City(true, letter) must come before the non-header cities
     * of its group, because isCityDivider reads the header flag to decide which rows render as
     * dividers.
     */
    public CityListAdapterCopy() {
        mListCity.add(new City(true, "A"));
        mListCity.add(new City(false, "安宁"));
        mListCity.add(new City(false, "鞍山"));
        mListCity.add(new City(false, "安庆"));
        mListCity.add(new City(false, "安阳"));
        mListCity.add(new City(false, "安顺"));
        mListCity.add(new City(false, "阿克苏"));
        mListCity.add(new City(false, "安吉"));
        mListCity.add(new City(false, "安丘"));
        mListCity.add(new City(false, "安岳"));
        mListCity.add(new City(false, "澳门"));
        mListCity.add(new City(true, "B"));
        mListCity.add(new City(false, "北京"));
        mListCity.add(new City(false, "保定"));
        mListCity.add(new City(false, "包头"));
        mListCity.add(new City(false, "北海"));
        mListCity.add(new City(false, "白色"));
        mListCity.add(new City(false, "宝鸡"));
        mListCity.add(new City(false, "保山"));
        mListCity.add(new City(false, "北碚"));
        mListCity.add(new City(true, "C"));
        mListCity.add(new City(false, "重庆"));
        mListCity.add(new City(false, "成都"));
        mListCity.add(new City(false, "长沙"));
        mListCity.add(new City(false, "长春"));
        mListCity.add(new City(false, "成都"));
        mListCity.add(new City(false, "长度"));
        mListCity.add(new City(false, "常德"));
        mListCity.add(new City(false, "赤壁"));
        mListCity.add(new City(true, "Y"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));
        mListCity.add(new City(false, "玉溪"));

    }

    /**
     * Returns the field itself, so callers that change this list change what the adapter shows.
     */
    public List<City> getListCity() {
        return mListCity;
    }

    @Override
    protected int getTotalItemCount() {
        // Two extra rows for the current-city and hot-city slots ahead of the list; the 40 entries
        // added in the constructor give 42 rows.
        return mListCity.size() + 2;
    }


    @Override
    protected void onBindingViewHolder(View view, Object data, int position, int viewType) {
        // data comes from getDataByPosition for the same position, so these casts rely on both
        // methods agreeing: a City for current-city and list rows, a List<City> for the hot-city
        // row. Divider rows also reach the final branch and are bound by CityListItem.
        if (viewType == VIEW_TYPE.CURRENT_CITY.getValue()) {
            CurrentCityItem.setViews(view, (City) data);
        } else if (viewType == VIEW_TYPE.HOT_CITY.getValue()) {
            // HotCityItem receives the adapter's click listener so taps inside the hot-city row
            // can be reported.
            HotCityItem.INSTANCE.setViews(view, (List<City>) data, mOnRecyclerViewItemClickedListener);
        } else {
            CityListItem.setViews(view, (City) data);
        }
    }

    @Override
    protected int getViewTypeByPosition(int position) {
        return VIEW_TYPE.getViewTypeByPosition(position, this).getValue();
    }

    @Override
    protected int getLayoutByType(int type) {
        return VIEW_TYPE.getLayoutByValue(type);
    }

    @Override
    protected Object getDataByPosition(int position) {
        // The current-city slot returns a new City with a fixed name on every call.
        if (position == 0) {
            return new City(false, "昆明");
        } else if (position == 1) {
            // The hot-city list is built on first request and the same list is returned
            // afterwards.
            if (mListHotCity == null) {
                mListHotCity = new ArrayList<>();
                mListHotCity.add(new City(false, "昆明"));
                mListHotCity.add(new City(false, "重庆"));
                mListHotCity.add(new City(false, "昆明"));
                mListHotCity.add(new City(false, "重庆"));
                mListHotCity.add(new City(false, "昆明"));
                mListHotCity.add(new City(false, "重庆"));
                mListHotCity.add(new City(false, "昆明"));
                mListHotCity.add(new City(false, "重庆"));
            }
            return mListHotCity;
        } else {
            // Offset by the two leading rows: position 2 maps to index 0, the "A" header.
            return mListCity.get(position - 2);
        }
    }

    /**
     * Valid only for positions 2 and above; position 0 or 1 would index -2 or -1 and throw
     * IndexOutOfBoundsException.
     */
    public boolean isCityDivider(int position) {
        return mListCity.get(position - 2).isHeader;
    }

    @Override
    protected void onInitViewHolder(VirtualViewHolder holder, View layout) {

    }

    /**
     * Values 0 to 3 are the view types the base adapter receives; CITY_LIST_DIVIDE and CITY_LIST
     * differ only in layout, since binding handles both through CityListItem.
     */
    enum VIEW_TYPE {
        CURRENT_CITY(0),
        HOT_CITY(1),
        CITY_LIST_DIVIDE(2),
        CITY_LIST(3);
        private int value;

        VIEW_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Example: position 2 reads mListCity[0], the "A" header, giving CITY_LIST_DIVIDE;
         * position 3 reads a non-header city, giving CITY_LIST.
         */
        public static VIEW_TYPE getViewTypeByPosition(int position, CityListAdapterCopy dataManager) {
            if (position == 0) {
                return CURRENT_CITY;
            } else if (1 == position) {
                return HOT_CITY;
            } else {
                if (dataManager.isCityDivider(position)) {
                    return CITY_LIST_DIVIDE;
                } else {
                    return CITY_LIST;
                }
            }
        }

        /**
         * Any value other than 0, 1 or 2 falls through to the plain city layout.
         */
        public static int getLayoutByValue(int value) {
            if (CURRENT_CITY.getValue() == value) {
                return R.layout.item_city_location;
            } else if (HOT_CITY.getValue() == value) {
                return R.layout.item_hot_city;
            } else if (CITY_LIST_DIVIDE.getValue() == value) {
                return R.layout.item_city_divider;
            } else {
                return R.layout.item_city;
            }
        }
    }
}
