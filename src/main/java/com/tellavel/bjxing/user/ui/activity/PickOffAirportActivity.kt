/*
 * Books an airport pickup or drop-off car and shows a fare estimate. At startup the screen fixes
 * the airport as the start point, loads the user's contact details and requests a location; each
 * location fix fetches the car types for that city into a three-column grid and makes the first
 * one current. Choosing addresses through LocationActivity starts a MapUtils route search once
 * both ends are set, and the route callback stores the distance and duration and prices them
 * against the current car type. The submit button checks the form and the live account balance,
 * then confirmOrder posts the order. All of these steps share mStartPOI, mEndPOI, currentCarType,
 * distanceStr, durationStr and price.
 */
package com.tellavel.bjxing.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import butterknife.ButterKnife

import cn.tellavel.lib_core.utils.ScreenManager

import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.SpecialCarBean
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.adapter.PickCarTypeAdapter
import com.tellavel.bjxing.user.ui.dialog.BaseAlertDialog
import com.tellavel.bjxing.user.ui.dialog.BasePopupWindow
import com.tellavel.bjxing.user.ui.dialog.ChooseDayAndTenHourPopupWindow
import com.tellavel.bjxing.user.utils.TimeUtils
import com.tellavel.bjxing.user.utils.map.MapUtils

import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as its own listener for three things: the two mode tabs (pickup and drop-off), the
 * address areas and the submit button, and the MapUtils route results.
 */
class PickOffAirportActivity : BaseActivity(), android.widget.CompoundButton.OnCheckedChangeListener, View.OnClickListener, MapUtils.IPlanListener {

    /**
     * The request codes tell onActivityResult whether a LocationActivity result belongs to the
     * start point or the end point.
     */
    private val REQUEST_START = 1201
    private val REQUEST_END = 1202
    private val REQUEST_CONTACT = 1203
    lateinit var mAdapter: PickCarTypeAdapter
    var mStartPOI: PoiInfo? = null
    var mEndPOI: PoiInfo? = null
    var currentCarType: SpecialCarBean? = null
    /**
     * Requested use time. It defaults to now and is replaced by the Date the time popup returns;
     * confirmOrder sends it as use_time.
     */
    var preDate: Date = Date()
    /**
     * Whole-number fare estimate kept as a string. It stays "0" until a route and a car type are
     * both known, and the submit button compares it with the account balance.
     */
    var price: String = "0"
    /**
     * The route distance is treated as meters (compared against base_mile * 1000), and durationStr
     * is treated as seconds (divided by 60 before minutes_price is applied).
     */
    var distanceStr: String? = "0"
    var durationStr: String? = "0"
    var name: String = ""
    var tel: String = ""
    var msg: String = ""
    var isNeedMsg: Boolean = false
    /**
     * True in pickup mode (first tab). Only then is a flight number required and sent.
     */
    var isPickUp: Boolean = true
    var currentPosition: PoiInfo? = null
    var isSupportRoute: Boolean = false

    /**
     * Route callback from MapUtils.initMapSearch, which this screen starts once both ends are
     * chosen.
     */
    override fun success(time: String, distance: String) {
        // A route result is always stored. The price is worked out only once a car type exists.
        isSupportRoute = true
        distanceStr = distance
        durationStr = time
        if (currentCarType == null) {
            return
        }
        getPrePrice(distanceStr!!, durationStr!!)
        findViewById<TextView>(R.id.text_precast_price).setText(String.format(getString(R.string.precast_price), price))
    }


    /**
     * Prices the route with the current car type's price bean. Every bean field is parsed from a
     * string, so a non-numeric value throws, and base_price must parse as an int. Example with
     * base_price 10, base_mile 3, minutes_price 0.5, mile_price 2, long_mile 20, long_price 1:
     * 5000 m and 600 s give 10 + 10 * 0.5 + (5 - 3) * 2 = 19. At 25000 m the same sum is 59, and
     * the long-distance step adds 1 * (5 + 1), giving 65.
     */
    private fun getPrePrice(distance: String, time: String) {
        val priceBean = currentCarType!!.curPriceBean
        // Inside the base distance only the base fare and the time charge apply. Above it, each
        // kilometer beyond base_mile adds mile_price.
        if (distance.toFloat() < priceBean.base_mile.toFloat()*1000) {
            price = (priceBean.base_price.toInt() + time.toFloat()/60 * priceBean.minutes_price.toFloat()).toString()
        } else {
            price = (priceBean.base_price.toInt() + time.toFloat()/60 * priceBean.minutes_price.toFloat() + (distance.toFloat()/1000-priceBean.base_mile.toFloat())  * priceBean.mile_price.toFloat()).toString()
        }
        // The long-distance surcharge counts the kilometers past long_mile plus one extra unit, so
        // even 1 m over adds a full long_price.
        if (distance.toFloat() > priceBean.long_mile.toFloat()*1000) {
            price = ((price.toFloat() + priceBean.long_price.toFloat() * ((distance.toFloat() - priceBean.long_mile.toFloat()*1000)/1000 + 1)).toString())
        }
        // Drops the fractional part without rounding, so "19.75" becomes "19".
        price = price.substring(0, price.indexOf("."))
    }

    /**
     * A failed route search keeps the previous distance, duration and price.
     */
    override fun failed() {
        isSupportRoute = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The checks run in this order. The first one that fails shows its toast and stops the
            // order: flight number (pickup mode only), start, end, contact, car type.
            R.id.bottom_btn -> {
                if (isPickUp) {
                    val edtFlight = findViewById<EditText>(R.id.edt_flight_no)
                    if (TextUtils.isEmpty(edtFlight.text.toString())) {
                        toast(R.string.input_flight_no)
                        return
                    }
                }
                if (mStartPOI == null) {
                    toast(R.string.select_start_place_please)
                    return
                }
                if (mEndPOI == null) {
                    toast(R.string.select_end_place_please)
                    return
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
                    toast(R.string.select_passager_first)
                    return
                }
                if (currentCarType == null) {
                    toast(R.string.car_type_error)
                    return
                }
                // Fetches the user from the network so the balance compared with price is current.
                // A missing balance, or one below the estimate, opens a dialog whose left button
                // goes to ChargeActivity. Otherwise the order is placed.
                TYUser.loadFromNet(object : IResultListener {
                    override fun done(vararg result: Any) {
                        val user = result[0] as TYUser
                        val account = user.account
                        if (account == null || account.toFloat() < price.toFloat()) {
                            object : BaseAlertDialog(this@PickOffAirportActivity, R.string.need_charge) {
                                override fun onLeftClicked(data: Any?) {
                                    super.onLeftClicked(data)
                                    startActivity(Intent(this@PickOffAirportActivity, ChargeActivity::class.java))
                                }
                            }.show(null)
                            return
                        }
                        confirmOrder()
                    }

                    override fun error(msg: String) {
                        toast(if (msg.isEmpty()) getString(R.string.net_error) else msg)
                    }

                })
            }
            R.id.pick_time_area -> {
                ChooseDayAndTenHourPopupWindow(window.decorView, this).show(object : BasePopupWindow.ChooseResultListener {
                    override fun onSelected(data: Array<Any>) {
                        findViewById<TextView>(R.id.pick_time).setText((data[0] as String) + " " + (data[1] as String))
                        preDate = data[2] as Date
                    }
                })
            }
            // Each address area opens LocationActivity with its own request code, so the result
            // can be stored on the matching end.
            R.id.car_pick_area -> {
                //上车地点
                startActivityForResult(Intent(this, LocationActivity::class.java), REQUEST_START)
            }
            R.id.car_back_area -> {
                //下车地点
                startActivityForResult(Intent(this, LocationActivity::class.java), REQUEST_END)
            }
        }
    }

    /**
     * Called for both tabs when the selection changes. Only the newly checked one acts. It resets
     * the estimate, distance and duration to "0" so an old route is not priced again. It then pins
     * the airport to the start (pickup) or the end (drop-off) and clears the other end, which the
     * user must pick again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            findViewById<TextView>(R.id.text_precast_price).setText("预估价")
            price = "0"
            distanceStr = "0"
            durationStr = "0"
            if (buttonView!!.id == R.id.radio_tab1) {
                findViewById<LinearLayout>(R.id.flight_area).visibility = View.VISIBLE
                findViewById<View>(R.id.flight_area_divider).visibility = View.VISIBLE
                mStartPOI = PoiInfo().apply {
                    name = "长水国际机场"
                    address = "长水国际机场"
                    location = LatLng(25.094682246268597, 102.92850498413087)
                    city = "昆明"
                }
                findViewById<TextView>(R.id.pick_address).setText(mStartPOI!!.name)
                findViewById<TextView>(R.id.back_address).setText("请点击选择您的目的地")
                mEndPOI = null
                isPickUp = true
            } else {
                findViewById<LinearLayout>(R.id.flight_area).visibility = View.GONE
                findViewById<View>(R.id.flight_area_divider).visibility = View.GONE
                mEndPOI = PoiInfo().apply {
                    name = "长水国际机场"
                    address = "长水国际机场"
                    location = LatLng(25.094682246268597, 102.92850498413087)
                    city = "昆明"
                }
                findViewById<TextView>(R.id.back_address).text = mEndPOI!!.name
                findViewById<TextView>(R.id.pick_address).setText("请点击选择您当前位置")
                mStartPOI = null
                isPickUp = false
            }
        }
    }

    /**
     * initRecylerView has to run before getLocation, because the location callback writes into
     * mAdapter, which is lateinit and would throw if it were still unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_off_airport)
        ButterKnife.bind(this)
        // Keeps the soft keyboard closed on entry even though the flight number field is an
        // EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initTitles()
        initEvent()
        initRecylerView()
        getLocation()
    }

    /**
     * Shows the user's own name and phone as the default contact, which the order sends as linkman
     * and linkphone. It also sets up the screen in pickup mode with the airport as the start
     * point, which matches the first tab.
     */
    private fun initEvent() {
        TYUser.load(true, object : IResultListener {
            override fun done(vararg result: Any) {
                val user = result[0] as TYUser
                findViewById<TextView>(R.id.user_tel).text = user.username + " " + user.phone
                name = user.username!!
                tel = user.phone!!
            }

            override fun error(msg: String) {
            }

        })
        val dates = TimeUtils.getTodayAndHour()
        findViewById<TextView>(R.id.pick_time).text = "${dates[0]} ${dates[1]}"
        findViewById<TextView>(R.id.above_txt).text = "上车地"
        findViewById<TextView>(R.id.bottom_txt).text = "下车地"
        findViewById<TextView>(R.id.back_address).setText("请点击选择您的目的地")
        mStartPOI = PoiInfo().apply {
            name = "长水国际机场"
            address = "长水国际机场"
            location = LatLng(25.094682246268597, 102.92850498413087)
            city = "昆明"
        }
        findViewById<TextView>(R.id.pick_address).text = mStartPOI!!.name
        val dates1 = TimeUtils.getTodayAndHour()
        findViewById<TextView>(R.id.pick_time).text = "${dates1[0]} ${dates1[1]}"
        // The time area is bound to this lambda, not to onClick.
        findViewById<LinearLayout>(R.id.pick_time_area).setOnClickListener {
            ChooseDayAndTenHourPopupWindow(window.decorView, this).show(object : BasePopupWindow.ChooseResultListener {
                // The popup returns the day text at index 0, the hour text at index 1 and the
                // chosen Date at index 2.
                override fun onSelected(data: Array<Any>) {
                    findViewById<TextView>(R.id.pick_time).setText((data[0] as String) + " " + (data[1] as String))
                    preDate = data[2] as Date
                }
            })
        }
        findViewById<TextView>(R.id.text_precast_price).setText(String.format(getString(R.string.precast_price), 0))
        // Both tabs share onCheckedChanged. The address areas and the submit button share onClick.
        findViewById<RadioButton>(R.id.radio_tab1).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.radio_tab2).setOnCheckedChangeListener(this)
        findViewById<LinearLayout>(R.id.car_back_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.car_pick_area).setOnClickListener(this)
        findViewById<Button>(R.id.bottom_btn).setOnClickListener(this)
    }

    /**
     * Location updates stop only after a fix with positive latitude and longitude. Until then,
     * every callback sends another car-type request for the located city, or for the fixed
     * fallback city when the city is empty.
     */
    override fun onLocationGet(location: BDLocation) {
        super.onLocationGet(location)
        if (location.latitude > 0.0 && location.longitude > 0.0) {
            stopLocation()
        }
        TuYueAPI.postJSONString(UrlUtils.apiGetSpecialCar, mapOf(Pair("city", if (TextUtils.isEmpty(location.city)) "昆明" else location.city)), object : TuYueAPI.TuYueCallBack {
            override fun failed(code: Int, msg: String) {
            }

            override fun success(json: JSONObject?, array: JSONArray?, result: String) {
                val beanlist = mutableListOf<SpecialCarBean>()
                // An empty or missing array leaves the adapter, the fee text and currentCarType
                // unchanged.
                if (array != null && array.length() != 0) {
                    for (i in 0..(array.length() - 1)) {
                        beanlist.add(GsonBuilder().create().fromJson(array.optJSONObject(i).toString(), SpecialCarBean::class.java))
                    }
                    mAdapter.addDatas(beanlist, true)
                    // The first car type's fare rules fill the fee line, and that car becomes the
                    // default. A route that is already planned is not repriced here. The estimate
                    // changes only on the next route result or car click.
                    if (mAdapter.datas.size>=1) {
                        findViewById<TextView>(R.id.car_fee).setText(String.format(getString(R.string.car_special_fee),
                                (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_price, (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_mile,
                                (mAdapter.datas[0] as SpecialCarBean).curPriceBean.mile_price, (mAdapter.datas[0] as SpecialCarBean).curPriceBean.base_minutes,
                                (mAdapter.datas[0] as SpecialCarBean).curPriceBean.minutes_price, (mAdapter.datas[0] as SpecialCarBean).curPriceBean.long_mile,
                                (mAdapter.datas[0] as SpecialCarBean).curPriceBean.long_price))
                        currentCarType = mAdapter.datas[0] as SpecialCarBean
                    } else {
                        findViewById<TextView>(R.id.car_fee).visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun initTitles() {
        findViewById<RadioButton>(R.id.radio_tab1).setText(R.string.pick_plane)
        findViewById<RadioButton>(R.id.radio_tab2).setText(R.string.send_plane)
    }

    private fun initRecylerView() {
        // A car tap stores its position in mPos and shows that car's fare rules. It also reprices
        // the current distance and duration. After a tab switch those are "0", which is not empty,
        // so the estimate becomes just base_price (10 in the getPrePrice example).
        mAdapter = object : PickCarTypeAdapter() {
            override fun onItemClicked(data: SpecialCarBean?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                mPos = pos
                if (data != null) {
                    findViewById<TextView>(R.id.car_fee).setText(String.format(getString(R.string.car_special_fee),
                            data.curPriceBean.base_price, data.curPriceBean.base_mile, data.curPriceBean.mile_price,
                            data.curPriceBean.base_minutes, data.curPriceBean.minutes_price, data.curPriceBean.long_mile, data.curPriceBean.long_price))
                    currentCarType = data
                    if (!TextUtils.isEmpty(distanceStr)) {
                        getPrePrice(distanceStr!!, durationStr!!)
                        findViewById<TextView>(R.id.text_precast_price).setText(String.format(getString(R.string.precast_price), price))
                    }
                }
                notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.airport_pick_off_cars).adapter = mAdapter
        // Car types are laid out three per row.
        findViewById<RecyclerView>(R.id.airport_pick_off_cars).layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * A route search starts only when the other end is already set. So in drop-off mode the search
     * waits until a start point is chosen, and in pickup mode until a destination is chosen. The
     * shown text is the POI's address, not its name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
            if (requestCode == REQUEST_START) {
                mStartPOI = data.getParcelableExtra<PoiInfo>("data")
                findViewById<TextView>(R.id.pick_address).setText(mStartPOI!!.address)
                if (mEndPOI != null) {
                    MapUtils.initMapSearch(mStartPOI!!, mEndPOI!!, this)
                }
            } else if (requestCode == REQUEST_END) {
                mEndPOI = data.getParcelableExtra<PoiInfo>("data")
                findViewById<TextView>(R.id.back_address).setText(mEndPOI!!.address)
                // mStartPOI is cleared in drop-off mode until a start point is picked.
                if (mStartPOI != null) {
                    MapUtils.initMapSearch(mStartPOI!!, mEndPOI!!, this)
                }
            }
        }
        // Contact result: it replaces the default contact and sets whether a message goes to that
        // person (is_other) and its text.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTACT) {
            name = data!!.getStringExtra("name")
            tel = data.getStringExtra("tel")
            isNeedMsg = data.getBooleanExtra("need_msg", false)
            msg = data.getStringExtra("msg")
            findViewById<TextView>(R.id.user_tel).text = name + " " + tel
        }
    }

    /**
     * Relies on onClick's checks: mStartPOI, mEndPOI and currentCarType must be non-null here, or
     * the !! calls throw. The order type is taken from which tab is checked, and the coordinates
     * are sent as longitude/latitude strings for each end.
     */
    fun confirmOrder() {
        var params = mapOf<String, String>(
                Pair("linkman", name),
                Pair("linkphone", tel),
                Pair("is_other", if (isNeedMsg) "1" else "0"),
                Pair("text", msg),
                Pair("start_place", mStartPOI!!.address),
                Pair("start_lng", mStartPOI!!.location.longitude.toString()),
                Pair("start_lat", mStartPOI!!.location.latitude.toString()),
                Pair("dest_place", mEndPOI!!.address),
                Pair("dest_lng", mEndPOI!!.location.longitude.toString()),
                Pair("dest_lat", mEndPOI!!.location.latitude.toString()),
                Pair("use_time", TimeUtils.longToDate(preDate.time)),
                Pair("order_type", if (findViewById<android.widget.RadioButton>(R.id.radio_tab1).isChecked) "flight_pick" else "flight_sent"),
                Pair("car_category_id", currentCarType!!.car_category_id.toString()))
        // Only pickup orders carry the flight number field.
        if (isPickUp) {
            params += mapOf(Pair("flight_number", findViewById<EditText>(R.id.edt_flight_no).text.toString()))
        }
        TuYueAPI.postJSONString(UrlUtils.apiCreateSpecialOrder, params, object : TuYueAPI.TuYueCallBack {
            override fun failed(code: Int, msg: String) {
                toast(if (msg.isEmpty()) getString(R.string.net_error) else msg)
            }

            // On success, every screen above MainActivity is closed. Then the result screen is
            // started from whatever activity is now on top, with both POIs and the estimated
            // price.
            override fun success(json: JSONObject?, array: JSONArray?, result: String) {
                ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity::class.java.simpleName)
                startActivity(UseCarResultActivity.createIntent(ScreenManager.getScreenManager().currentActivity() as Context, mStartPOI, mEndPOI, price))
            }
        })
    }


}
