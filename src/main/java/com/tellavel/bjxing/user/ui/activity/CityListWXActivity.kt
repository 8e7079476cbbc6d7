/*
 * Lets the user pick a city from a list fetched from the server and returns the chosen City to the
 * caller. onCreate reads the "city_type" extra, sets up two three-column grids (hot cities and
 * open cities), then starts location lookup and the network request. The success callback fills
 * both adapters from one JSON response, and both callbacks hide the loading indicator shown in
 * onCreate. Tapping a city with a non-empty id puts it in the "city_data" result extra with
 * RESULT_OK and closes the screen.
 */
package com.tellavel.bjxing.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife

import cn.tellavel.lib_core.models.City

import com.baidu.location.BDLocation
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.adapter.BaseDuoItemRecyclerAdapter
import com.tellavel.bjxing.user.ui.adapter.CityListWXAdapter
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.PinYinUtils
import com.tellavel.bjxing.user.utils.ProgressUtil

import org.json.JSONArray
import org.json.JSONObject

class CityListWXActivity : BaseActivity() {

    /**
     * Adapter for the hot-city grid, created in initViews and filled from the "hot_area" array of
     * the response.
     */
    lateinit var mHotCityAdapter: CityListWXAdapter
    /**
     * Collects parsed hot cities. It is only appended to and never cleared, so it holds one
     * response per activity instance.
     */
    var mListHotCity: ArrayList<City> = ArrayList()

    lateinit var mOpenCityAdapter: CityListWXAdapter
    var mListCity: ArrayList<City> = ArrayList()

    /**
     * Any value other than 10, 20 or 30 leaves the url empty and the params null in
     * requestDataFromNet, but the request is still sent.
     */
    var cityType : Int = 0//用于控制调用哪个接口 10 起点城市 ， 20 落地城市 ， 30 开通城市

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_list_wx)
        enableBack()
        ButterKnife.bind(this)
        // Stays visible until the request's success or failed callback hides it.
        ProgressUtil.show(this,R.string.loading)
        setTitleMid(CommonUtils.getString(R.string.city_list_title))
        // 界面控制标志
        val currentContent = intent.getIntExtra("city_type", 0)
        // Must be set before initDatas, because requestDataFromNet picks the endpoint from it.
        cityType = currentContent

        initTitle()
        initViews()
        initDatas()
        initListener()
    }

    private fun initTitle(){
        val ivLeftBack = findViewById<View>(R.id.left)//获取左侧返回按钮
        ivLeftBack.visibility = View.VISIBLE
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_hot_city).layoutManager = GridLayoutManager(APP.instance.baseContext,3)
        mHotCityAdapter = CityListWXAdapter()
        findViewById<RecyclerView>(R.id.rv_hot_city).adapter = mHotCityAdapter
        mHotCityAdapter.setShowEmpty(false)
        mHotCityAdapter.setOnItemClickListener(object : BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener {
            override fun onItemClicked(item: Any?, position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                // Items that are not a City, or that have an empty id, do not close the screen.
                // They only cause the grid to refresh.
                if (item is City && !TextUtils.isEmpty(item.id)){
                    val data = Intent()
                    data.putExtra("city_data",item)
                    setResult(Activity.RESULT_OK,data)
                    finish()
                }
                adapter.notifyDataSetChanged()
            }
        })

        findViewById<RecyclerView>(R.id.rv_open_city).layoutManager = GridLayoutManager(APP.instance.baseContext,3)
        mOpenCityAdapter = CityListWXAdapter()
        findViewById<RecyclerView>(R.id.rv_open_city).adapter = mOpenCityAdapter
        mOpenCityAdapter.setShowEmpty(false)
        mOpenCityAdapter.setOnItemClickListener(object : BaseDuoItemRecyclerAdapter.OnRecyclerViewItemClickedListener {
            override fun onItemClicked(item: Any?, position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                if (item is City && !TextUtils.isEmpty(item.id)){
                    val data = Intent()
                    data.putExtra("city_data",item)
                    setResult(Activity.RESULT_OK,data)
                    finish()
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Location lookup and the city request both start here. The request does not wait for a
     * location.
     */
    private fun initDatas() {
        this.getLocation()
        requestDataFromNet()
    }

    private fun requestDataFromNet() {
        var url = ""
        var params:Map<String,String?>? = null
        // Defaults to "0" when "intent_type" is missing or is not one of "3", "4" or "8".
        var type = "0"
        val vehicle_table_type = intent.getStringExtra("intent_type")
        if (!TextUtils.isEmpty(vehicle_table_type)){
            if (vehicle_table_type == "3"){
                type = "0"
            }else if (vehicle_table_type == "4"){
                type = "1"
            }else if (vehicle_table_type == "8"){
                type = "2"
            }
        }

        // Example: with city_type 20 and intent_type "4", the request goes to the down-city URL
        // with params {start_area_id: value of the "city_data" string extra, type: "1"}.
        if (cityType == 10){
            url = UrlUtils.getStartCityList()
            params = mapOf("type" to type)
        }else if (cityType == 20){
            val dept_id = intent.getStringExtra("city_data") // 携带过来的dept_id
            // Adding the two maps gives one Map<String, String?>. The id may be null if the caller
            // did not pass the extra.
            params = mapOf("start_area_id" to dept_id) + mapOf("type" to type)
            url = UrlUtils.getDownCityList()
        }else if (cityType == 30){
            // The open-city list is requested with null params, so no type filter is sent.
            url = UrlUtils.getCityList()
        }

        // 发起网络请求
        TuYueAPI.postJSONString(url,params,object:TuYueAPI.TuYueCallBack{
            override fun success(jsonObj: JSONObject?, jsonArr: JSONArray?, originalStr: String) {
                // A null object (for example an array-only response) adds nothing to either list,
                // but the progress indicator is still hidden below.
                if (jsonObj != null){
                    // 热门城市列表的解析 开始
                    if (jsonObj.optJSONArray("hot_area") != null){
                        val array = jsonObj.getJSONArray("hot_area")
                        // An empty array gives the range 0..-1, which has no elements, so the loop
                        // body never runs.
                        for (i in 0..array.length() -1){
                            val obj = array[i] as JSONObject
                            val city = GsonBuilder().create().fromJson(obj.toString(),City::class.java)
                            mListHotCity.add(city)
                        }
                    }
                    mHotCityAdapter.addDatas(mListHotCity as MutableList<Any>,true)
                    // 开通城市列表的解析 开始
                    val array = jsonObj.optJSONArray("rows") ?: JSONArray()
                    for (i in 0..array.length() -1){
                        val obj = array[i] as JSONObject
                        val city = GsonBuilder().create().fromJson(obj.toString(),City::class.java)
                        // Each open city gets a header equal to the first character of its name,
                        // as returned by PinYinUtils.
                        city.header = PinYinUtils.getFirstCharacter(city.name)
                        mListCity.add(city)
                    }
                    mOpenCityAdapter.addDatas(mListCity as MutableList<Any>,true)
                }

                ProgressUtil.hide()
            }

            // Shows the server's message when one is present, and otherwise a generic network
            // error string.
            override fun failed(code: Int, error: String) {
                ProgressUtil.hide()
                if (TextUtils.isEmpty(error)){
                    APP.instance.showToast(APP.instance.getString(R.string.net_error))
                }else{
                    APP.instance.showToast(error)
                }
            }
        })
    }

    /**
     * Shows the located city's name above the lists. This does not affect which cities are loaded.
     */
    override fun onLocationGet(loc: BDLocation) {
        super.onLocationGet(loc)
        val cur_city = loc.city
        findViewById<TextView>(R.id.tv_cur_city).text = cur_city
    }

    private fun initListener(){

    }


}
