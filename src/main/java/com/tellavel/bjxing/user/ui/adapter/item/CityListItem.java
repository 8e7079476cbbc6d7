/*
 * Binds a City to a list row: it sets the short name, and shows a section header only for header
 * entries.
 */
package com.tellavel.bjxing.user.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.tellavel.lib_core.models.City;

import com.tellavel.bjxing.user.R;

public class CityListItem {

    public static void setViews(View convertView, City city) {
        TextView tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
        if (city.isHeader) {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(city.header);
        } else {
            // This is reset explicitly because the row may be reused from a header entry, and GONE
            // frees the header's space.
            tvHeader.setVisibility(View.GONE);
        }
        TextView tvCityName = (TextView) convertView.findViewById(R.id.city_name);
        tvCityName.setText(city.short_name);

    }
}
