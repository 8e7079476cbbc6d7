/*
 * Lets the user search for points of interest in one city with the Baidu PoiSearch API and hands
 * the chosen PoiInfo back to the calling screen. onCreate wires the back button, list and search
 * field first, then works out the city from the intent or from the stored "pos_city" JSON. Every
 * edit of edt_search and every tap on iv_search runs poiListSearch, which sends a city search
 * whose result comes back through poiListener into the adapter. Tapping a result sets it as the
 * activity result and finishes; onDestroy releases the searcher.
 */
package com.tellavel.bjxing.user.ui.activity.map

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.tellavel.lib_core.models.City
import cn.tellavel.lib_core.utils.ShareData
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.google.gson.Gson
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.adapter.LocationAdapter

class MapSearchActivity : BaseActivity() {
    /**
     * Built in initEvent and filled by poiListener, so it must exist before any search result
     * arrives.
     */
    lateinit var adapter: LocationAdapter

    /**
     * Created on the first search, reused for later ones and destroyed in onDestroy.
     */
    var poiSearcher: PoiSearch? = null
    /**
     * When still null at search time, R.string.kunming is used as the city.
     */
    var city: String? = null
    /**
     * Only read, so every search asks for page 0 with up to 99 results.
     */
    var pageNum = 0
    var pageCapicity = 99
    var softInputIsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_search)

        initTitle()
        initEvent()
        initDatas()
    }

    private fun initDatas() {
        // A non-empty "data" extra wins over the stored city.
        city = intent.getStringExtra("data")
        if (TextUtils.isEmpty(city)) {
            val posCity = ShareData.getShareStringData("pos_city")
            // mosCity is read with safe calls, so a null parse leaves city null and the search
            // then uses the default.
            val mosCity = Gson().fromJson(posCity, City::class.java)
            // Prefers short_name and falls back to name when short_name is empty.
            if (!TextUtils.isEmpty(mosCity?.short_name)) {
                city = mosCity?.short_name
            } else {
                city = mosCity?.name
            }
        }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun initEvent() {
        adapter = object : LocationAdapter() {
            override fun onItemClicked(data: PoiInfo?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                val intent = Intent()
                intent.putExtra("data", data)
                // -1 equals Activity.RESULT_OK; the caller reads the PoiInfo from the "data"
                // extra.
                setResult(-1, intent)
                finish()
            }
        }
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            poiListSearch()
        }
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Searches on every text change, including when the field becomes empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                poiListSearch()
            }
        })
    }

    private fun poiListSearch() {
        if (poiSearcher == null) {
            poiSearcher = PoiSearch.newInstance()
        }
        findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
        // The listener is set again on each call; it is the same object each time.
        poiSearcher!!.setOnGetPoiSearchResultListener(poiListener)
        poiSearcher!!.searchInCity(PoiCitySearchOption().city(city
                ?: getString(R.string.kunming)).keyword(
                findViewById<EditText>(R.id.edt_search).text.toString()).pageCapacity(
                pageCapicity).pageNum(pageNum))

    }

    var poiListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult?) {
            // A null poi list, for example when nothing matches, hides the list.
            if (result?.getAllPoi() == null) {
                findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                adapter.addDatas(result?.allPoi!!, true)
            }
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult?) {

        }

        override fun onGetPoiDetailResult(detailResult: PoiDetailSearchResult?) {
            TODO("not implemented")
        }

        override fun onGetPoiIndoorResult(indoorResult: PoiIndoorResult?) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null when no search was ever run, so the safe call skips it.
        poiSearcher?.destroy()
    }
}
