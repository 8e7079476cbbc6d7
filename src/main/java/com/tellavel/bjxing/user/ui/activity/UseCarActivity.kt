/*
 * Lets the user book a car: on start it checks the server for an unfinished order and jumps to
 * that order's screen, otherwise it loads the car categories into a three-column grid and fills
 * the pickup point from the location fix. Pickup and drop-off come from LocationActivity, and once
 * both are known MapUtils plans a route whose success callback (this activity as IPlanListener)
 * stores distance and duration and computes an estimated price. Picking a car category re-prices
 * with the stored route values. The bottom button checks start, end, passenger and car type in
 * that order before confirmOrder posts the order.
 */
package com.tellavel.bjxing.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import cn.tellavel.lib_core.models.City
import cn.tellavel.lib_core.utils.ScreenManager
import cn.tellavel.lib_core.utils.ShareData

import com.baidu.location.BDLocation
import com.baidu.location.Poi
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.AvailableOder
import com.tellavel.bjxing.user.model.SpecialCarBean
import com.tellavel.bjxing.user.model.apibean.TYUser
import cn.tellavel.lib_core.models.Passenger
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialPreTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialWaitingActivity
import com.tellavel.bjxing.user.ui.activity.takecar.ChooseEditPassagerAct
import com.tellavel.bjxing.user.ui.adapter.PickCarTypeAdapter
import com.tellavel.bjxing.user.ui.dialog.BasePopupWindow
import com.tellavel.bjxing.user.ui.dialog.ChooseDayAndTenHourPopupWindow
import com.tellavel.bjxing.user.ui.dialog.LoadingDialogFragment
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.TimeUtils
import com.tellavel.bjxing.user.utils.map.MapUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared state between callbacks: mStartInfo and mEndInfo feed both route planning and the order
 * request, currentCarType gates pricing and ordering, and distanceStr and durationStr keep the
 * last route so a later car-type click can re-price without a new search.
 */
class UseCarActivity : BaseActivity(), View.OnClickListener, MapUtils.IPlanListener {
    /**
     * Built in initRecylerView, which onCreate calls before initViews, because the car-list
     * callback started from initViews writes into this adapter.
     */
    lateinit var mAdapter: PickCarTypeAdapter
    /**
     * Created in initViews; initData shows it, so initViews must run first.
     */
    lateinit var loadingDialogFragment: LoadingDialogFragment
    private var mStartInfo: PoiInfo? = null
    private var mEndInfo: PoiInfo? = null
    /**
     * Set to the first loaded category or the clicked grid item; null blocks both pricing in
     * success and ordering.
     */
    var currentCarType: SpecialCarBean? = null
    var isRightNow: Boolean = false
    /**
     * Request codes telling onActivityResult which picker returned; REQUEST_CODE is used for the
     * passenger chooser.
     */
    private val REQUEST_START = 1201
    private val REQUEST_END = 1202
    private val REQUEST_CONTACT = 1203
    private val REQUEST_CODE = 1204
    /**
     * Categories with this id show the taxi notice instead of the fee breakdown.
     */
    private val TAXI_ID = 5 //出租车ID
    /**
     * Whole-number estimate as text, shown to the result screen after a booked order; stays "0"
     * until a car type is known.
     */
    var price = "0"
    /**
     * Defaults to the moment the screen was created; replaced by the time picker and sent as
     * use_time for both order types.
     */
    var preDate: Date = Date()
    lateinit var unfinishoder:AvailableOder
    /**
     * Kept so onDestroy can dispose it and the delayed check never calls back into a destroyed
     * screen.
     */
    private var availableDisposable: Disposable? = null

    override fun onDestroy() {
        availableDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Start at "0" so selecting a car before any route prices with zero distance and time, which
     * yields just the base price.
     */
    var distanceStr: String? = "0"
    var durationStr: String? = "0"
    var isSupportRoute: Boolean = false

    var name = ""
    var tel = ""
    /**
     * Sent as is_other ("1" or "0") in the order.
     */
    var isNeedMsg: Boolean = false
    var msg = ""

    /**
     * Ignores route results while no car type is known, leaving the stored distance and duration
     * untouched in that case.
     */
    override fun success(time: String, distance: String) {
        currentCarType ?: return
        isSupportRoute = true
        this@UseCarActivity.distanceStr = distance
        this@UseCarActivity.durationStr = time
        getPrePrice(distance!!, time)
    }

    /**
     * Treats distance as metres and time as seconds. Example with base_price 10, base_mile 3,
     * minutes_price 0.5, mile_price 2, long_mile 20, long_price 1, time 600: distance 5000 gives
     * 10 + 10 min × 0.5 + (5 − 3) × 2 = 19; distance 25000 gives 10 + 5 + 22 × 2 = 59 plus a
     * long-distance fee of 1 × (5 + 1) = 65.
     */
    private fun getPrePrice(distance: String, time: String) {
        val it1 = currentCarType!!.curPriceBean
        var totalPrice = it1.base_price.toInt()
        //计算加公里之后的价格
        price = if (distance.toFloat() < it1.base_mile.toFloat() * 1000)
            (totalPrice + time.toFloat() / 60 * it1.minutes_price.toFloat()).toString()
        else (totalPrice + time.toFloat() / 60 * it1.minutes_price.toFloat() + (distance.toFloat() / 1000 - it1.base_mile.toFloat()) * it1.mile_price.toFloat()).toString()
        //超过远途里程时加收远途费用
        if (distance.toFloat() > it1.long_mile.toFloat() * 1000) {
            // The long-distance fee charges one extra unit on top of each whole or partial
            // kilometre beyond long_mile, because of the "+ 1".
            price = (this.price.toFloat() + it1.long_price.toFloat() * ((distance.toFloat() - it1.long_mile.toFloat() * 1000) / 1000 + 1)).toString()
        }
        // Cuts at the decimal point, so "57.9" becomes "57": the estimate is truncated, not
        // rounded.
        val indexOf = price.indexOf(".")
        price = price.substring(0, indexOf)
    }

    /**
     * Only the flag changes; the last distance, duration and price remain in place.
     */
    override fun failed() {
        isSupportRoute = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_car)
        ButterKnife.bind(this)
        val title = intent.getStringExtra("name")
        setTitleMid(title)
        enableBack()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Immediate orders hide the whole time row; booked orders show the time text.
        isRightNow = intent.getBooleanExtra(IS_RIGHT_NOW, false)
        if (isRightNow)
            findViewById<LinearLayout>(R.id.time_area).visibility = View.GONE
        else
            findViewById<TextView>(R.id.time).visibility = View.VISIBLE
        // Order matters: the adapter must exist before initViews starts the car-list request, and
        // initViews creates the loading dialog that initData shows.
        initRecylerView()
        initViews()
        initData()
    }

    private fun initData() {
        loadingDialogFragment.show(supportFragmentManager, "loading")
        val paramsMap = HashMap<String, Any>()
        lateinit var mIntent: Intent
        // Sends an empty parameter map, waits one second, runs the request on a new thread and
        // handles the reply on the main thread.
        availableDisposable = TuYueAPI.Factory.getRxForObj(UrlUtils.oderAvailable, paramsMap)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<JSONObject> { json ->
                    Log.e("next", json.toString())
                    val type = object : TypeToken<AvailableOder>(){}.type
                    unfinishoder  = Gson().fromJson<AvailableOder>(json.toString(),AvailableOder::class.java)

                    // For an unfinished order the status picks the screen: "normal" and "arrived"
                    // open the order detail with extra "order", "deal" and "trip" open the trip
                    // screens with extra "intent_params_1", and this screen then finishes.
                    if(unfinishoder.getData().isUnfinished) {
                        APP.instance.showToast("您有未完成的订单！")
                        Thread.sleep(800)
                        if(unfinishoder.getData().status == "normal"){
                            // mIntent is assigned in every branch that reaches startActivity; the
                            // unknown-status branch returns first.
                            mIntent = Intent(this, SpecialOrderDetailActivity::class.java)
                            mIntent.putExtra("order",unfinishoder.getData().order_id)
                        }else if(unfinishoder.getData().status =="deal") {
                            mIntent = Intent(this, SpecialPreTripActivity::class.java)
                            mIntent.putExtra("intent_params_1",unfinishoder.getData().order_id)
                        }else if(unfinishoder.getData().status == "trip"){
                            mIntent = Intent(this, SpecialTripActivity::class.java)
                            mIntent.putExtra("intent_params_1",unfinishoder.getData().order_id)
                        }else if(unfinishoder.getData().status =="arrived" ) {
                            mIntent = Intent(this, SpecialOrderDetailActivity::class.java)
                            mIntent.putExtra("order",unfinishoder.getData().order_id)
                        }else{
                            // Any other status only closes the dialog and leaves the user on this
                            // screen.
                            loadingDialogFragment.dismiss()
                            return@Consumer
                        }
                        startActivity(mIntent)
                        loadingDialogFragment.dismiss()
                        finish()
                    }else{
                        loadingDialogFragment.dismiss()
                    }
                }, Consumer<Throwable> { e ->
                    Log.e("====出错了！", e.toString())
                    loadingDialogFragment.dismiss()
                })
    }


    private fun initViews() {
        loadingDialogFragment = LoadingDialogFragment.newInstance("")
        val view: View = findViewById(R.id.ll_up_pos1)
        view.setOnClickListener(this)
        val timeArea: View = findViewById(R.id.time_area)
        timeArea.setOnClickListener(this)
        findViewById<Button>(R.id.bottom_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.car_back_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.car_pick_area).setOnClickListener(this)
        // The first two parts of the returned array are shown as the default time text.
        val dateTime = TimeUtils.getTodayAndHour()
        findViewById<TextView>(R.id.time).text = "${dateTime[0]} ${dateTime[1]}"
        getLocation()
        findViewById<TextView>(R.id.back_address).text = "点击选择下车地点"
        // Pre-fills the passenger with the logged-in user; on error name and tel stay empty and
        // the bottom button asks for a passenger.
        TYUser.load(true, object : IResultListener {
            override fun done(vararg result: Any) {
                val user = result[0] as TYUser
                findViewById<TextView>(R.id.user_name).text = user.username
                findViewById<TextView>(R.id.user_tel).text = user.phone
                name = user.username
                tel = user.phone

            }

            override fun error(msg: String) {

            }

        })
        // Reads the saved "pos_city" JSON as a City and passes its short_name, falling back to
        // name when short_name is empty.
        getCarPriceDetail(Gson().fromJson(ShareData.getShareStringData("pos_city"), City::class.java).run {
            if (!TextUtils.isEmpty(short_name)) {
                short_name
            } else name
        })
    }

    private fun initRecylerView() {
        // Clicks record the position in mPos and redraw the grid; a null item changes nothing
        // else.
        mAdapter = object : PickCarTypeAdapter() {
            override fun onItemClicked(data: SpecialCarBean?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                mPos = pos
                if (data != null) {
                    if (data.car_category_id == TAXI_ID) {
                        findViewById<TextView>(R.id.car_fee).text =
                                CommonUtils.getString(R.string.special_car_taxi_warm)
                    } else {
                        findViewById<TextView>(R.id.car_fee).text =
                                String.format(getString(R.string.car_special_fee),
                                        data.curPriceBean.base_price,
                                        data.curPriceBean.base_mile,
                                        data.curPriceBean.mile_price,
                                        data.curPriceBean.base_minutes,
                                        data.curPriceBean.minutes_price,
                                        data.curPriceBean.long_mile,
                                        data.curPriceBean.long_price)

                    }
                    currentCarType = data
                    // Re-prices with the last stored route (or the "0" defaults) so the estimate
                    // follows the selected category.
                    if (!TextUtils.isEmpty(distanceStr)) {
                        getPrePrice(distanceStr!!, durationStr!!)
                    }
                }
                notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.airport_pick_off_cars).adapter = mAdapter
        findViewById<RecyclerView>(R.id.airport_pick_off_cars).layoutManager = GridLayoutManager(this@UseCarActivity, 3)
    }

    /**
     * Location updates are stopped only once both coordinates are positive; other fixes keep
     * updating the pickup text.
     */
    override fun onLocationGet(location: BDLocation) {
        super.onLocationGet(location)
        if (location.latitude > 0 && location.longitude > 0)
            stopLocation()
        // Display name is the first POI's name if any, otherwise the address string, and the
        // prompt text only when there is no POI and no address.
        val start = if (location.poiList.size > 0) (location.poiList[0] as Poi).name else location.addrStr
                ?: getString(R.string.click_to_select_start_address)
        findViewById<TextView>(R.id.pick_address).text = start
        // Without an address string no PoiInfo is built, so a previous or null mStartInfo is kept.
        if (!TextUtils.isEmpty(location.addrStr)) {
            val poiInfo = PoiInfo()
            poiInfo.address = location.addrStr
            poiInfo.name = start
            poiInfo.location = LatLng(location.latitude, location.longitude)
            poiInfo.city = location.city
            mStartInfo = poiInfo
        }
    }

    private fun getCarPriceDetail(city: String) {
        // The request always sends the fixed area_id, the same value confirmOrder uses.
        val map = mapOf(Pair("area_id", "530100"))
        TuYueAPI.Factory.postJSONString(UrlUtils.apiGetSpecialCar, map, object : TuYueAPI.TuYueCallBack {
            // Failure empties the grid, hides the fee text and shows the server message.
            override fun failed(code: Int, msg: String) {
                val datas = mutableListOf<SpecialCarBean>()
                mAdapter.addDatas(datas, true)
                findViewById<TextView>(R.id.car_fee).visibility = View.GONE
                toast(msg)
            }

            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                val datas = mutableListOf<SpecialCarBean>()
                // A null array gives the range 0..-1, which runs zero times; a length of 3 gives
                // indexes 0 to 2.
                for (i in 0..((a?.length() ?: 0) - 1)) {
                    val gson = GsonBuilder().create()
                    datas.add(gson.fromJson(a!!.optJSONObject(i).toString(), SpecialCarBean::class.java))
                }
                mAdapter.addDatas(datas, true)
                // When at least one category arrives the first one is preselected: its fee text is
                // shown and it becomes currentCarType, so ordering works without a click.
                if (mAdapter.datas.size >= 1) {
                    findViewById<TextView>(R.id.car_fee).visibility = View.VISIBLE
                    if ((mAdapter.datas[0] as SpecialCarBean).car_category_id == TAXI_ID)
                        findViewById<TextView>(R.id.car_fee).text =
                                CommonUtils.getString(R.string.special_car_taxi_warm)
                    else {
                        findViewById<TextView>(R.id.car_fee).text =
                                String.format(getString(R.string.car_special_fee),
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_price,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_mile,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.mile_price,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_minutes,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.minutes_price,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.long_mile,
                                        (mAdapter.datas[0] as SpecialCarBean).curPriceBean.long_price)
                    }
                    currentCarType = mAdapter.datas[0] as SpecialCarBean
                } else {
                    findViewById<TextView>(R.id.car_fee).visibility = View.GONE
                    // An empty list hides the fee text and tells the user no vehicle is available
                    // in the current city.
                    LogUtils.toast(this@UseCarActivity, "当前城市没有可用车辆")
                }
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The passenger chooser returns under REQUEST_CODE, handled at the end of
            // onActivityResult.
            R.id.ll_up_pos1 -> startActivityForResult(Intent(applicationContext, ChooseEditPassagerAct::class.java), REQUEST_CODE)
            R.id.time_area -> {
                ChooseDayAndTenHourPopupWindow(window.decorView, this).show(object : BasePopupWindow.ChooseResultListener {
                    override fun onSelected(data: Array<Any>) {
                        // The popup returns two display strings and the chosen Date as its third
                        // element.
                        findViewById<TextView>(R.id.time).text = "${data[0] as String} ${data[1] as String}"
                        preDate = data[2] as Date
                    }
                })
            }
            R.id.bottom_btn -> {
                // Checks run in a fixed order and stop at the first missing item, so only one
                // message shows per tap; confirmOrder relies on all four being set.
                if (mStartInfo == null)
                    toast(R.string.select_start_place_please)
                else if (mEndInfo == null)
                    toast(R.string.select_end_place_please)
                else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel))
                    toast(R.string.select_passager_first)
                else if (currentCarType == null)
                    toast(R.string.select_car_first)
                else {
                    confirmOrder()
                }
            }
            R.id.car_back_area -> startActivityForResult(Intent(this, LocationActivity::class.java), REQUEST_END)
            R.id.car_pick_area -> startActivityForResult(Intent(this, LocationActivity::class.java), REQUEST_START)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both location results require RESULT_OK and a "data" extra; whichever end arrives second
        // triggers the route search, because it runs only when both ends are set.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
            if (requestCode == REQUEST_START) {
                mStartInfo = data.getParcelableExtra<PoiInfo>("data")
                val cityCode = data.getStringExtra("parameter2")
                findViewById<TextView>(R.id.pick_address).text = mStartInfo!!.name
                if (mEndInfo != null) MapUtils.initMapSearch(mStartInfo!!, mEndInfo!!, this)
            } else if (requestCode == REQUEST_END) {
                mEndInfo = data.getParcelableExtra<PoiInfo>("data")
                findViewById<TextView>(R.id.back_address).text = mEndInfo!!.name
                if (mStartInfo != null) MapUtils.initMapSearch(mStartInfo!!, mEndInfo!!, this)
            }
        }
        // Reads contact name, phone, the need_msg flag and the pickup note, and shows name and
        // phone together in the phone field.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTACT) {
            name = data!!.getStringExtra("name")
            tel = data.getStringExtra("tel")
            isNeedMsg = data.getBooleanExtra("need_msg", false)
            msg = data.getStringExtra("msg")
            findViewById<TextView>(R.id.user_tel).text = "$name $tel"
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val mPassenger = data.getParcelableArrayListExtra<Passenger>("list")
            name = mPassenger[0].name
            tel = mPassenger[0].phone
            findViewById<TextView>(R.id.user_name).text = name
            findViewById<TextView>(R.id.user_tel).text = tel
        }
    }


    /**
     * Called only after the bottom button confirmed both places, the passenger and the car type,
     * which the non-null assertions below depend on.
     */
    fun confirmOrder() {
        val parms = mapOf(
                Pair("linkman", name),//乘车人
                Pair("linkphone", tel),//乘车人电话
                Pair("is_other", if (isNeedMsg) "1" else "0"),//是否帮朋友叫车，0表示为自己叫车，1表示为朋友叫车
                Pair("text", msg),//接车说明
                Pair("start_place", mStartInfo!!.name),//出发地点的文字描述
                Pair("dest_place", mEndInfo!!.name),//到达地点
                Pair("start_address", mStartInfo!!.address),//出发地点的真实地址
                Pair("dest_address", mEndInfo!!.address),//到达地点的真实地址
                Pair("start_lng", mStartInfo!!.location.longitude.toString()),//出发地点经度
                Pair("start_lat", mStartInfo!!.location.latitude.toString()),//出发地点纬度
                Pair("dest_lng", mEndInfo!!.location.longitude.toString()),//到达地点经度
                Pair("dest_lat", mEndInfo!!.location.latitude.toString()),//到达地点纬度
                Pair("use_time", TimeUtils.longToDate(preDate.time)),//预约时间
                Pair("order_type", if (isRightNow) "now" else "ordered"),
                Pair("car_category_id", currentCarType!!.car_category_id.toString()),//需求车辆类型id
                Pair("area_id", "530100")//城市id
        )
        // On success the screens above the activity named by MainActivity's simple name are closed
        // before moving on.
        TuYueAPI.Factory.postJSONString(UrlUtils.apiCreateSpecialOrder, parms, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // A reply without a JSON object is ignored and the user stays here.
                if (t == null) return
                ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity::class.java.simpleName)
                if (isRightNow) {//立即叫车
                    // For immediate orders the "result" field is read as the order id and handed
                    // to the waiting screen, then this screen finishes.
                    val orderId = t.getString("result")
                    SpecialWaitingActivity.createIntent(this@UseCarActivity, orderId)
                    finish()
                } else {//预约用车
                    // Booked orders open the result screen from ScreenManager's current activity,
                    // carrying both places and the estimated price.
                    startActivity(UseCarResultActivity.createIntent(ScreenManager.getScreenManager().currentActivity(), mStartInfo, mEndInfo, price))
                }
            }

            override fun failed(code: Int, msg: String) {
                APP.instance.showToast(msg)
            }
        })
    }

    companion object {
        /**
         * Intent extra key read in onCreate; true selects an immediate order and hides the time
         * row.
         */
        val IS_RIGHT_NOW = "is_right_now"
    }
}
