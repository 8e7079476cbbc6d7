/*
 * Lets the user pick a start city, a destination city and a travel date, then fetches the matching
 * special bus lines and shows them in a list. City choices come back through onActivityResult from
 * CityListWXActivity, and the date comes from a picker dialog that is built lazily. Choosing a
 * destination or a date clears all filters and calls both loadBusLine and getSelectCondition.
 * getSelectCondition stores the server's filter options in conditionBean, and
 * showFilterPopupWindow offers those options. Picking one stores it in selectUpPos, selectDownPos
 * or selsectTime and reloads the list with it.
 */
package com.tellavel.bjxing.user.ui.activity.specialrailwayline

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.tellavel.lib_core.models.City

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.BusLine
import com.tellavel.bjxing.user.model.basicbean.BusLineSelectConditonBean
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.activity.CityListWXActivity
import com.tellavel.bjxing.user.ui.adapter.SpecialLineAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration
import com.tellavel.bjxing.user.ui.dialog.FilterPopupWindow
import com.tellavel.bjxing.user.ui.view.dialog.DialogWap
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.UtilTool

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_special_line_pro.*

import org.json.JSONArray
import org.json.JSONObject

class SpecialLineActivityPro : BaseActivity() {
    /**
     * Holds the chosen start city's id. The destination request and both network calls need it to
     * be non-empty.
     */
    var startCityID:String? = null
    var destCityID:String? = null
    var startTimeDsc:String? = null
    var startCity:City? = null
    var destCity:City? = null
    lateinit var adapter: SpecialLineAdapter
    private var recordTimeWap: DialogWap? = null
    var mYear: Int = 0
    var mMonth: Int = 0
    var mDay: Int = 0
    var mHour: Int = 0
    var mMinute: Int = 0
    private var filterPopupWindow:FilterPopupWindow? = null
    var conditionBean:BusLineSelectConditonBean? = null;
    var busLinelist:ArrayList<BusLine>? = ArrayList()
    /**
     * These pos values go to FilterPopupWindow.show and into selectPos. They decide which filter
     * field a picked item fills.
     */
    val SELECT_UP_POS = -1
    val SELECT_DOWN_POS = 0
    val SELECT_TIME = 1
    /**
     * Records which filter popup was opened last, because the single shared item listener reads it
     * to route the selection.
     */
    var selectPos:Int = 0
    /**
     * The three filter values default to empty and are sent as empty parameters until the user
     * picks one. Each new destination or date resets them to empty.
     */
    var selectUpPos:String = ""
    var selectDownPos:String = ""
    var selsectTime:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_line_pro)
        initTitle()
        initViews()
        initDatas()
    }

    private fun initTitle(){
        enableBack()
        var stringExtra = intent.getStringExtra("name")
        // Uses the default title when the launching intent has no "name" extra.
        if (stringExtra == null) stringExtra = getString(R.string.special_line_title)
        setTitleMid(stringExtra)
    }

    private fun initViews(){
        adapter = SpecialLineAdapter()
        rcc.adapter = adapter
        rcc.layoutManager = LinearLayoutManager(this)
        rcc.addItemDecoration(SpacesItemDecoration(6))

        start_city.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Request code 10 and city_type 10 mark a start-city pick. onActivityResult
                // matches request code 10 to handle the result.
                val intent = Intent(APP.instance.baseContext, CityListWXActivity::class.java)
                intent.putExtra("city_type", 10)
                intent.putExtra("intent_type", "8")
                startActivityForResult(intent, 10)
            }
        })

        dest_city.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The destination list gets the start city id as "city_data", so a start city has
                // to be chosen first.
                if (TextUtils.isEmpty(startCityID)){
                    APP.instance.showToast(R.string.select_start_city_please)
                    return
                }
                val intent = Intent(APP.instance.baseContext, CityListWXActivity::class.java)
                intent.putExtra("city_type", 20)
                intent.putExtra("city_data", startCityID)
                intent.putExtra("intent_type", "8")
                startActivityForResult(intent, 20)
            }
        })

        filter_start_station.setTop(160)
        start_time.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getRecordTimeWap().show()
            }
        })

        filter_start_station.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showFilterPopupWindow(filter_start_station,  SELECT_UP_POS)
            }
        })


        filter_dest_station.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showFilterPopupWindow(filter_dest_station, SELECT_DOWN_POS)
            }
        })

        filter_start_time.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showFilterPopupWindow(filter_start_time,  SELECT_TIME)
            }
        })
    }

    private fun initDatas() {

    }

    /**
     * Builds the dialog once and then reuses it, so its confirm listener is attached only once and
     * keeps the same picker view.
     */
    private fun getRecordTimeWap(): DialogWap {
        if (recordTimeWap == null) {
            val view = UtilTool.inflate(R.layout.ex_dialog_date_picker)
            recordTimeWap = DialogWap(this,
                    view,
                    "确定",
                    "取消",
                    "请选择乘车日期:",
                    false)

            val preDayPicker = view.findViewById(R.id.txtLastPeriod) as LocalDatePicker
            // Hour and minute are hidden. The stored date text keeps only yyyy-MM-dd in any case.
            preDayPicker.showHourAndMinute(false)
            //监听确定
            recordTimeWap!!.SetOnSuccessListener(object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {

                    mYear = preDayPicker.year
                    mMonth = preDayPicker.month
                    mDay = preDayPicker.day
                    mHour = preDayPicker.hour
                    mMinute = preDayPicker.minute
                    val calendar = Calendar.getInstance()
                    calendar.set(mYear, mMonth, mDay, mHour, mMinute, 0)

                    val currentTime = System.currentTimeMillis()
                    // A date is rejected only when it is still in the past after one day is added.
                    // For example, if it is 10:00 on the 5th, a pick of the 4th at 09:00 gives
                    // 09:00 on the 5th and is rejected, while the 4th at 11:00 is accepted.
                    if (calendar.timeInMillis + 24 * 60 * 60 * 1000 < currentTime) {
                        LogUtils.toast(application, "不能选择过去时间")
                      return
                    }

                    // This string is what goes to both requests as "start_date" and what the
                    // adapter gets as upDate.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    val stringCalendarth = simpleDateFormat.format(calendar.time)
                    startTimeDsc = stringCalendarth
                    adapter.upDate = startTimeDsc.toString()
                    val txt_time = findViewById<TextView>(R.id.start_time_txt)
                    txt_time.text = startTimeDsc
                    // A new date makes the old filter options and choices stale. conditionBean
                    // stays null until getSelectCondition's response arrives, so the filter popups
                    // show nothing until then.
                    selectUpPos = ""
                    selectDownPos = ""
                    selsectTime = ""
                    conditionBean = null
                    loadBusLine()
                    getSelectCondition()
                }
            })
        }
        return recordTimeWap as DialogWap
    }

    /**
     * The popup is created once and anchored on the window's decor view. It is shown only when
     * conditionBean exists and the list for the requested filter is non-empty.
     */
    private fun showFilterPopupWindow(anchor:View, pos:Int){
        if (filterPopupWindow == null) {
            filterPopupWindow = FilterPopupWindow(window.decorView, this)
        }
        this.selectPos = pos
        if (conditionBean != null) {
            when (pos) {
                SELECT_UP_POS -> if (conditionBean?.upList == null || conditionBean?.upList?.size == 0)  {} else filterPopupWindow!!.show(conditionBean?.upList, anchor,pos)
                SELECT_DOWN_POS -> if (conditionBean?.downList == null || conditionBean?.downList?.size == 0)  {} else filterPopupWindow!!.show(conditionBean?.downList, anchor,pos)
                SELECT_TIME -> if (conditionBean?.timeList == null || conditionBean?.timeList?.size == 0)  {} else filterPopupWindow!!.show(conditionBean?.timeList, anchor,pos)
            }
        }

        // The listener is set again on every call. Because it reads selectPos rather than its own
        // pos argument, the selection goes to the filter whose popup was opened last.
        filterPopupWindow?.setOnItemSelected(object : FilterPopupWindow.OnItemSelected {
            override fun itemSelected(data: Any, pos: Int) {
                if (selectPos == SELECT_UP_POS) {
                    // Items in the condition lists have to be Strings, or this cast throws.
                    selectUpPos = data as String
                } else if (selectPos == SELECT_DOWN_POS) {
                    selectDownPos = data as String
                } else if (selectPos == SELECT_TIME) {
                    selsectTime = data as String
                }
                // Reloads with all three filter values, so earlier filter choices stay in effect
                // along with the new one.
                loadBusLine()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Picking a new start city clears the destination id and text. loadBusLine and
        // getSelectCondition then stay no-ops until a new destination is chosen.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                startCity = data.getParcelableExtra<City>("city_data")
                startCityID = startCity?.id
                val start_city_txt = findViewById<TextView>(R.id.start_city_txt)
                start_city_txt.text = startCity?.name
                val dest_city_txt = findViewById<TextView>(R.id.dest_city_txt)
                dest_city_txt.text = getString(R.string.select_end_city_please)
                destCityID = null
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                destCity = data.getParcelableExtra<City>("city_data")
                destCityID = destCity?.id
                val dest_city_txt = findViewById<TextView>(R.id.dest_city_txt)
                dest_city_txt.text = destCity?.name
                // Gives the adapter both city names, using an empty string for any city that is
                // still null.
                adapter.setStartEndCityName(if (startCity == null) "" else startCity!!.name,if (destCity == null) "" else destCity!!.name)
                selectUpPos = ""
                selectDownPos = ""
                selsectTime = ""
                conditionBean = null
                loadBusLine()
                getSelectCondition()
            }
        }
    }

    /**
     * The list is cleared before the checks. If any of the three required values is empty, the
     * method returns without sending a request or updating the adapter.
     */
    fun loadBusLine() {
        busLinelist?.clear()
        if (TextUtils.isEmpty(startCityID)
                || TextUtils.isEmpty(destCityID)
                || TextUtils.isEmpty(startTimeDsc)) return
        val parammap = HashMap<String,String>()
        parammap.put("start_area_id",startCityID!!)
        parammap.put("end_area_id",destCityID!!)
        parammap.put("start_date",startTimeDsc!!)
        // Empty filter strings are sent as they are, so the server gets every key on each request.
        parammap.put("up_place", selectUpPos)
        parammap.put("down_place", selectDownPos)
        parammap.put("start_time", selsectTime)

        TuYueAPI.Factory.postJSONString(UrlUtils.apiBusLineListUrl, parammap, object : TuYueAPI.TuYueCallBack {
            override fun success(json: JSONObject?, jsonArray: JSONArray?, result: String) {
               // A response without an array passes the already-cleared list to the adapter.
               if (jsonArray == null) {
                   adapter.addDatas(busLinelist, true)
                   return
               }
                // A TypeToken is needed because Gson cannot read List<BusLine> from a plain class
                // object, since the generic type is erased at runtime.
                var type = object : TypeToken<List<BusLine>>() {}.type
                // This replaces the list reference rather than filling the old one. The next
                // loadBusLine clears this new list.
                busLinelist =  Gson().fromJson(jsonArray.toString(), type)
                adapter.addDatas(busLinelist, true)
            }

            // On failure the adapter gets the cleared list and the error message is shown.
            override fun failed(code: Int, msg: String) {
                adapter.addDatas(busLinelist, true)
                LogUtils.toast(application, if (TextUtils.isEmpty(msg)) getString(R.string.net_error) else msg)
            }
        })
    }

    /**
     * Fetches the filter options for the current route and date. It sends no filter values, so the
     * options cover the whole route and date.
     */
    private fun getSelectCondition() {
        if (TextUtils.isEmpty(startCityID)
                || TextUtils.isEmpty(destCityID)
                || TextUtils.isEmpty(startTimeDsc)) return
        TuYueAPI.Factory.postJSONString(UrlUtils.apiBusLineConditionUrl, mapOf("start_area_id" to startCityID!!, "end_area_id" to destCityID!!, "start_date" to startTimeDsc!!) , object : TuYueAPI.TuYueCallBack{
            override fun success(json: JSONObject?, jsonArray: JSONArray?, result: String) {
              // Only an object response is parsed. An array response or a failure leaves
              // conditionBean as it was, which is null after any reset.
              if (json != null) {
                  conditionBean = Gson().fromJson(json.toString(), BusLineSelectConditonBean::class.java)
              }
            }
            override fun failed(code: Int, msg: String) {
                // Shows the server message, or the generic network error text when the message is
                // empty.
                LogUtils.toast(application, if (TextUtils.isEmpty(msg)) getString(R.string.net_error) else msg)
            }
        })
    }
}
