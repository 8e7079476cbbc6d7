/*
 * Writes the City's full name, rather than the short name the list rows use, into the current-city
 * label of a row view.
 */
package com.tellavel.bjxing.user.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.R;

public class CurrentCityItem {

    public static void setViews(final View convertView, City city){
        TextView tvCurrentCity = (TextView) convertView.findViewById(R.id.current_city_name);
        tvCurrentCity.setText(city.name);
    }
}
