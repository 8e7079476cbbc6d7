/*
 * Shows a list of cities, lets the user pick one and returns it to the calling screen. onCreate
 * reads the "city_type" extra and builds a RecyclerView inside a pull-to-refresh view with
 * refreshing turned off. It then starts location, sends one network request and wires the quick
 * index bar. The request's success callback fills the hot-city list first, then sorts the regular
 * cities and marks their group headers before handing both lists to the adapter. Both callbacks
 * hide the progress dialog that onCreate shows.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import cn.tellavel.lib_core.models.City
import com.baidu.location.BDLocation
import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter
import com.tellavel.bjxing.user.ui.adapter.CityListAdapter
import com.tellavel.bjxing.user.ui.view.QuickIndexBar
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.PinYinUtils
import com.tellavel.bjxing.user.utils.ProgressUtil
import java.text.Collator
import java.util.Collections
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class CityListActivity : BaseActivity(){

    lateinit var mAdapter: CityListAdapter
    /**
     * Only the success callback fills these lists, and nothing here clears them, so each response
     * is appended to what they already hold.
     */
    var mListHotCity: ArrayList<City> = arrayListOf()
    var mListCity: ArrayList<City> = arrayListOf()

    //UI
    lateinit var mList: RecyclerView

    //Extra
    var cityType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_list)
        enableBack()

        ButterKnife.bind(this)
        ProgressUtil.show(this, R.string.loading)

        val tittle = CommonUtils.getString(R.string.city_list_title)
        setTitleMid(tittle)

        // cityType picks the endpoint in requestDataFromNet: 10 uses getStartCityList, 20 uses
        // getDownCityList and 30 uses getCityList. Any other value leaves the URL empty.
        cityType = intent.getIntExtra("city_type", 0)

        initTitle()
        initViews()
        initDatas()
        initListener()
    }

    private fun initListener() {
        val quickIndexBar = findViewById<QuickIndexBar>(R.id.quickly_index)
        quickIndexBar.setOnLetterUpdateListener(object :QuickIndexBar.OnLetterUpdateListener{
            override fun onLetterUpdate(letter: String?) {
                val context=APP.instance.context
                LogUtils.toast(context,letter as String)
                // For an empty list this gives -1, so the range 0..-1 runs no iterations.
                val mListSize=if(mListCity!=null)mListCity.size-1 else 0
                for (i in 0..mListSize){
                    // Because the list is sorted and grouped by header, the first match is the top
                    // of that letter's group.
                    if(mListCity[i].header.equals(letter)){
                        // The adapter position is the list index plus 2. For example, the city at
                        // index 0 is scrolled to position 2.
                        mList.smoothScrollToPosition(i+2)
                        break
                    }
                }
            }

        })
    }

    // 初始化UI
    private fun initViews() {
        val left = findViewById<TextView>(R.id.left)
        left.setVisibility(View.VISIBLE)

        val pullSuggestList = findViewById<PullToRefreshRecyclerView>(R.id.list)
        pullSuggestList.setMode(PullToRefreshBase.Mode.DISABLED) //不需要下来刷新
        mList = pullSuggestList.refreshableView
        val mLayoutManager = LinearLayoutManager(this)
        mList!!.layoutManager = mLayoutManager
        mAdapter = CityListAdapter()
        mAdapter.setOnItemClickListener(object : BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener {
            override fun onItemClicked(item: Any?, position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?) {
                if (item is City) {
                    // Rows whose City has an empty or null id are ignored, so tapping them neither
                    // returns a result nor closes the screen.
                    if (TextUtils.isEmpty(item.id) == false) {
                        val intent = Intent()
                        // The picked city goes back to the caller under "city_data" with
                        // RESULT_OK.
                        intent.putExtra("city_data", item as Parcelable)
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }
        })
        mList!!.adapter = mAdapter
    }


    private fun initDatas() {
        // 定位当前城市
        getLocation()
        // 拿到热门城市和城市列表
        requestDataFromNet()
    }

    /**
     * 方法描述：网络访问并解析
     */
    private fun requestDataFromNet() {
        val service_code: String
        var extrapParams: Map<String, String>? = null
        var urlString = ""
        val intent_type = intent.getStringExtra("intent_type")
        if (TextUtils.isEmpty(intent_type) == false) {
            // The intent_type extra maps "3" to "0", "4" to "1" and "8" to "2". Any other value,
            // or a missing extra, becomes "0".
            if (intent_type == "3") service_code = "0"
            else if (intent_type == "4") service_code = "1"
            else if (intent_type == "8") service_code = "2"
            else service_code = "0"
        } else service_code = "0"
        if (cityType == 10) {
            urlString = UrlUtils.getStartCityList()
            extrapParams = mapOf("type" to service_code)
        } else if (cityType == 20) {
            val start_city_id = intent.getStringExtra("city_data")
            // For destination lists, the "city_data" string extra is sent as start_area_id
            // together with type. An example is {start_area_id=<id>, type=1}.
            extrapParams = mapOf("start_area_id" to start_city_id) + mapOf("type" to service_code)
            urlString = UrlUtils.getDownCityList()
        } else if (cityType == 30) {
            // For type 30 no parameters are sent, so extrapParams stays null.
            urlString = UrlUtils.getCityList()
        }
        TuYueAPI.Factory.postJSONString(urlString, extrapParams, object : TuYueAPI.TuYueCallBack {
            override fun success(jsonObject: JSONObject?, rows: JSONArray?, msg: String) {
                if (jsonObject != null) {
                    // optJSONArray returns null when "hot_area" is missing or is not an array, so
                    // the getJSONArray call below cannot throw for that key.
                    if (jsonObject!!.optJSONArray("hot_area") != null) {
                        val jsonHotArea = jsonObject!!.getJSONArray("hot_area")
                        if (jsonHotArea != null) {
                            for (j in 0 until jsonHotArea!!.length()) {
                                val `object` = jsonHotArea!!.get(j) as JSONObject
                                val city = GsonBuilder().create().fromJson(`object`.toString(), City::class.java)
                                mListHotCity!!.add(city)
                            }
                        }
                    }
                    // This runs even when no "hot_area" came back, in which case the adapter gets
                    // an empty hot-city list.
                    mAdapter.addHotCitys(mListHotCity, true)

                    val jsonArray = jsonObject!!.optJSONArray("rows")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray!!.length()) {
                            val obj_area = jsonArray!!.get(i) as JSONObject
                            val city = GsonBuilder().create().fromJson(obj_area.toString(), City::class.java)
                            // 将汉字转换为拼音首字母
                            val pinyin = PinYinUtils.getFirstCharacter(city.name)
                            // The header is the pinyin initial of the name. The index bar search
                            // and DoCityShowHeader both compare on it.
                            city.header = pinyin
                            mListCity!!.add(city)
                        }
                    }
                    //对list进行排序
                    val comparator: Comparator<City> = ComparatorUser()
                    // Sorting uses Chinese collation of the full name, not the header letter.
                    Collections.sort(mListCity, comparator)
                    // This must run after the sort, because a header mark depends on the city
                    // before it in the list.
                    DoCityShowHeader(mListCity)
                    mAdapter.addCitys(mListCity, true)
                }
                // The dialog is also hidden when jsonObject is null, in which case neither list is
                // touched.
                ProgressUtil.hide()
            }

            override fun failed(errorNo: Int, strMsg: String) {
                ProgressUtil.hide()
                if (TextUtils.isEmpty(strMsg)) {
                    // An empty server message falls back to the generic network error string.
                    APP.instance.showToast(APP.instance.getString(R.string.net_error))

                } else {
                    APP.instance.showToast(strMsg)
                }

            }
        })
    }

    /**
     * Sets isHeader on the first city and on every city whose header differs from the previous
     * one. For headers A, A, B the flags become true, unset, true. The method never sets a flag to
     * false, and an empty list runs no iterations.
     */
    private fun DoCityShowHeader(cityList: ArrayList<City>) {
        val lastItemCount = cityList.size - 1
        for (i in 0..lastItemCount) {
            val currentCity = cityList[i]
            if (i == 0) {
                currentCity.isHeader = true
            } else {
                val lastCountry = cityList[i - 1]
                if (!currentCity.header!!.equals(lastCountry.header)) {
                    currentCity.isHeader = true
                }
            }
        }
    }

    /**
     * The located city name goes to the adapter as the current city. This depends on the base
     * class delivering the location that getLocation requested.
     */
    override fun onLocationGet(bdLocation: BDLocation) {
        super.onLocationGet(bdLocation)
        val current_city_str = bdLocation.city
        mAdapter.setCurrentCity(current_city_str)
    }

    private fun initTitle() {}

    /**
     * Orders cities by name using a Chinese-locale Collator fetched on each compare. The raw
     * Collator result is returned as is.
     */
    inner class ComparatorUser : Comparator<City> {

        override fun compare(user1: City, user2: City): Int {
            //Collator 按语言环境比较，这里传入的是Locale.CHINA
            val cmp = Collator.getInstance(Locale.CHINA).compare(user1.name, user2.name)
            return cmp
        }
    }
}
