/*
 * Builds a city picker list whose first row is the current city, whose second row holds all hot
 * cities together, and whose remaining rows are single cities. The add and set methods store data
 * and refresh the whole list. The count, view type, layout and data lookups all assume the same
 * two leading rows, so they must change together.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.view.View

import cn.tellavel.lib_core.models.City

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.adapter.item.CityListItem
import com.tellavel.bjxing.user.ui.adapter.item.CurrentCityItem
import com.tellavel.bjxing.user.ui.adapter.item.HotCityItem

class CityListAdapter : BaseDuoItemRecyclerAdapter() {

    var mListCity: MutableList<City>? = null
    var mListHotCity: MutableList<City>? = null
    var currentCityStr = ""
    /**
     * 城市数据集合
     *
     * @param isClean 是否清理过时数据
     */
    fun addCitys(value: List<City>?, isClean: Boolean) {
        if (mListCity == null) {
            mListCity = ArrayList()
        }
        if (isClean) {
            mListCity!!.clear()
        }
        // The list is emptied here too, so after the call it holds only the items of value
        // whatever isClean is; a null value throws at addAll.
        mListCity!!.clear()
        mListCity!!.addAll(value!!)
        notifyDataSetChanged()
    }

    /**
     * 加入热门城市数据集合
     */
    fun addHotCitys(value: List<City>?, isClean: Boolean) {
        if (mListHotCity == null) {
            mListHotCity = ArrayList()
        }
        if (isClean) {
            mListHotCity!!.clear()
        }
        mListHotCity!!.clear()
        mListHotCity!!.addAll(value!!)
        notifyDataSetChanged()
    }

    override fun onInitViewHolder(vh: VirtualViewHolder, v: View) {}

    enum class VIEW_TYPE private constructor(val value: Int) {
        CURRENT_CITY(0),
        HOT_CITY(
                1),
        CITY_LIST(2);

        companion object {

            fun getViewTypeByPosition(pos: Int): VIEW_TYPE {
                if (pos == 0) {
                    return CURRENT_CITY
                } else if (1 == pos) {
                    return HOT_CITY
                } else {
                    return CITY_LIST
                }
            }

            fun getLayoutByValue(value: Int): Int {
                if (CURRENT_CITY.value == value) {
                    return R.layout.item_city_location
                } else if (HOT_CITY.value == value) {
                    return R.layout.item_hot_city
                } else {
                    return R.layout.item_city
                }
            }
        }
    }

    override fun getTotalItemCount(): Int {
        // Two fixed rows come before the cities, so 5 cities give 7 rows; hot cities add nothing
        // to the count because they share row 1.
        return if (mListCity != null) mListCity!!.size + 2 else 2
    }

    override fun onBindingViewHolder(v: View, data: Any, position: Int, type: Int) {
        if (type == VIEW_TYPE.CURRENT_CITY.value) {
            CurrentCityItem.setViews(v, data as City)
        } else if (type == VIEW_TYPE.HOT_CITY.value) {
            // The hot row receives the whole hot list plus the adapter's item click listener, so
            // clicks inside that row go through that listener.
            HotCityItem.setViews(v, data as List<City>, mOnRecyclerViewItemClickedListener)
        } else {
            CityListItem.setViews(v, data as City)
        }
    }

    override fun getViewTypeByPosition(pos: Int): Int {
        return VIEW_TYPE.getViewTypeByPosition(pos).value
    }

    override fun getLayoutByType(value: Int): Int {
        return VIEW_TYPE.getLayoutByValue(value)
    }

    override fun getDataByPosition(position: Int): Any {
        if (position == 0) {
            // A new City is built on each call from the stored name, so setCurrentCity only has to
            // store the string and refresh.
            return City(false, currentCityStr)
        } else if (position == 1) {
            if (mListHotCity == null) {
                mListHotCity = ArrayList<City>()
            }
            return mListHotCity!!
        } else {
            // Rows are shifted by two, so position 4 reads mListCity[2]; a position past the list
            // returns a bare Any instead.
            if (mListCity != null && mListCity!!.size > position - 2) {
                return mListCity!![position - 2]
            }
        }
        return Any()
    }
    /**
     * 当前城市
     */
    fun setCurrentCity(city: String) {
        currentCityStr = city
        notifyDataSetChanged()
    }

}
