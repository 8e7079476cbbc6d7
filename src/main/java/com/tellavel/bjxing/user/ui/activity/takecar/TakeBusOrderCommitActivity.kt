/*
 * Collects a bus charter order and posts it to the server. The launching intent supplies the
 * cities, distance, line id and car types. The user then picks a car type from a grid, boarding
 * and alighting places through LocationActivity, a departure time in a date picker dialog, and
 * passengers through ChooseEditPassagerAct, and each choice is stored in a field that submit
 * reads. Submit needs both places and at least one passenger; on success it closes back to
 * MainActivity and opens the order detail with the returned id.
 */
package com.tellavel.bjxing.user.ui.activity.takecar

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.tellavel.lib_core.models.City
import cn.tellavel.lib_core.utils.ScreenManager

import com.baidu.mapapi.search.core.PoiInfo
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean
import cn.tellavel.lib_core.models.Passenger
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.adapter.FullyGridLayoutManager
import com.tellavel.bjxing.user.ui.adapter.takecaradapter.TakeBusCarTypeAdapter
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.ui.view.dialog.DialogWap
import com.tellavel.bjxing.user.ui.view.timepickerwheel.LocalDatePicker
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.UtilTool

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_take_bus_order_commit.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Also serves as the click listener for each passenger row's delete button and as the touch
 * listener for the remark field.
 */
class TakeBusOrderCommitActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener{

    private var upCity: City? = null
    private var endCity: City? = null
    /**
     * Starts as the first entry of carTypeInfoList and is replaced on each grid click; its id is
     * sent as bus_line_price_id and its charter_price becomes totalFee.
     */
    var currentCarType: CarTypeBean? = null
    private var preDayPicker: LocalDatePicker? = null
    /**
     * Set only by onActivityResult; submit refuses to send while either this or mEndPOI is null.
     */
    var mStartPOI: PoiInfo? = null
    var mEndPOI: PoiInfo? = null
    /**
     * onActivityResult uses these codes to tell a boarding result from an alighting one; the
     * passenger picker uses 0X01 instead.
     */
    private val REQUEST_START = 1201
    private val REQUEST_END = 1202
    /**
     * Row order follows this list: each row's delete button is tagged with its index here, so rows
     * must be rebuilt after every change or the tags point at the wrong passenger.
     */
    var passagerList: ArrayList<Passenger> = ArrayList()
    var carTypeInfoList: ArrayList<CarTypeBean> = ArrayList()

    /**
     * Overwritten from the picker when its dialog is confirmed and passed unchanged to
     * Calendar.set, whose month counts from zero.
     */
    var mYear: Int = 0
    var mMonth: Int = 0
    var mDay: Int = 0
    var mHour: Int = 0
    var mMinute: Int = 0
    var passagerSum:Int = 0
    var miles: String = ""
    var busLineID: String = ""
    /**
     * Sent as total_fee; initDatas and each car type click replace it with the selected type's
     * charter_price.
     */
    var totalFee:String = "1000"
    private var recordTimeWap: DialogWap? = null

    /**
     * True while delete mode is on; setPassagerRoot reads it to show or hide each row's delete
     * button container.
     */
    var isShowDelete: Boolean? = false

    companion object {
        fun createIntent(ctx: Context): Intent {
            return Intent(ctx, TakeBusOrderCommitActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_bus_order_commit)
        enableBack()

        setRightFunction(UtilTool.getStrValue(R.string.refund_detail), View.OnClickListener{
            val intent = Intent(APP.instance.context, PubWebView::class.java)
            intent.putExtra("param_url", UrlUtils.refundDtail_TakeCar)
            startActivity(intent)
        })
        initDatas()

        initViews()
        initListener()
    }

    /**
     * Must run before initViews, which dereferences the cities and currentCarType set here;
     * car_info must hold at least one entry because item 0 is read unchecked.
     */
    private fun initDatas() {
        val intent = getIntent()
        upCity = intent.getParcelableExtra("city_up")
        endCity = intent.getParcelableExtra("city_down")
        miles = intent.getStringExtra("city_miles")
        busLineID = intent.getStringExtra("city_bus_line")

        carTypeInfoList = intent.getParcelableArrayListExtra<CarTypeBean>("car_info")

        currentCarType = carTypeInfoList.get(0)
        totalFee = (currentCarType as CarTypeBean).charter_price

        mYear = 1
        mMonth = 2
        mDay = 5
        mHour = 11
        mMinute = 12

        // Seconds are written as a literal 00, so a clock at 09:05:41 shows as 09:05:00; this text
        // is what submit sends as start_time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:00")
        val date = Date()
        val currentTime = dateFormat.format(date)
        val mTextDate = findViewById(R.id.textTime) as TextView
        mTextDate.text = currentTime

        initCarTypeView()
    }

    private fun initCarTypeView() {
        // A click stores the position in the adapter's mPos, updates the selection, fee and price
        // label, then refreshes every cell so the highlight moves to the clicked one.
        val mAdapter = object : TakeBusCarTypeAdapter() {
            override fun onItemClicked(data: CarTypeBean?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                mPos = pos
                currentCarType = data
                totalFee = (currentCarType as CarTypeBean).charter_price

                tv_car_price.text = String.format(getString(R.string.user_account),
                        currentCarType!!.charter_price.toString())

                notifyDataSetChanged()
            }
        }
        // Lays the car types out three to a row.
        val gridLayoutMgr = FullyGridLayoutManager(this, 3)
        carTypeList.setLayoutManager(gridLayoutMgr)
        carTypeList.adapter = mAdapter
        mAdapter.addDatas(carTypeInfoList, true)
    }

    private fun initViews() {
        tv_start_pos.text = upCity!!.name
        tv_end_pos.text = endCity!!.name
        tv_miles.text = String.format(UtilTool.getStrValue(R.string.miles_length), miles)
        tv_car_price.text =  String.format(getString(R.string.user_account),
                currentCarType!!.charter_price.toString())
        // The chosen passengers come back in onActivityResult under request code 0X01.
        ll_add_passager_btn.setOnClickListener {
            val intent = Intent(applicationContext, ChooseEditPassagerAct::class.java)
            startActivityForResult(intent, 0X01)
        }
    }

    private fun initListener() {
        et_remart.setOnTouchListener(this)
        // Finish leaves delete mode and delete enters it; each swaps which of the three controls
        // is visible and rebuilds the rows so the delete buttons follow the flag.
        tv_finish.setOnClickListener {
            isShowDelete = false
            setPassagerRoot()
            tv_finish.setVisibility(View.GONE)
            ll_add_passager_btn.setVisibility(View.VISIBLE)
            tv_delete.setVisibility(View.VISIBLE)
        }

        tv_delete.setOnClickListener {
            isShowDelete = true
            setPassagerRoot()
            tv_finish.setVisibility(View.VISIBLE)
            ll_add_passager_btn.setVisibility(View.GONE)
            tv_delete.setVisibility(View.GONE)
        }

        // The dialog is built on first use and reused afterwards, so the picker keeps its last
        // position.
        rl_time_choose.setOnClickListener {
            getRecordTimeWap().show()
        }

        rl_start.setOnClickListener {
            val intent = Intent(this, LocationActivity::class.java)
            intent.putExtra("city_date", upCity)
            startActivityForResult(intent, REQUEST_START)
        }

        rl_end.setOnClickListener {
            val intent = Intent(this, LocationActivity::class.java)
            intent.putExtra("city_date", endCity)

            startActivityForResult(intent, REQUEST_END)
        }
        tv_submit_btn.setOnClickListener {
            // Both places must have come back from LocationActivity before anything is sent.
            if (mStartPOI == null || mEndPOI == null){
                APP.instance.showToast("请先选取具体的上下车地")
                return@setOnClickListener
            }

            val params = HashMap<String, String>()
            params.put("bus_line_id", busLineID)
            params.put("total_fee", totalFee)
            params.put("is_need_ticket", if (is_need_ticket.isChecked) "1" else "0" )
            params.put("start_place", tv_start_pos_detail.text.toString())
            params.put("end_place", tv_end_pos_detail.text.toString())
            params.put("remark", et_remart.text.toString())
            params.put("start_time", textTime.text.toString())
            // The E6 values are degrees times one million, so a latitude of 39.9 is sent as
            // 39900000.
            params.put("start_lat", mStartPOI!!.location.latitudeE6.toString() +"")
            params.put("start_lng", mStartPOI!!.location.longitudeE6.toString()+"")
            params.put("end_lat",mEndPOI!!.location.latitudeE6 .toString()+"")
            params.put("end_lng", mEndPOI!!.location.longitudeE6 .toString()+"")
            params.put("bus_line_price_id", currentCarType!!.id)
            // Builds a comma-separated id list: ids 7 and 9 give "7,9,", which is trimmed to "7,9"
            // below. An empty list leaves an empty string, which the check rejects.
            var passengers:String = ""
            val size = passagerList.size
            for (i in 0..size-1) {
                passengers+= passagerList.get(i).id +","
            }
            if (TextUtils.isEmpty(passengers)){
                APP.instance.showToast("请先选取乘车人")
                return@setOnClickListener
            }

            // drop the trailing comma
            passengers = passengers.substring(0, passengers.length-1)
            params.put("passengers", passengers)

            // The success path acts only on a non-null object. It closes every screen above
            // MainActivity, then opens the order detail with the "result" field as ORDER_ID. Any
            // exception there is only logged, and a failure shows the server's message.
            TuYueAPI.Factory.postJSONString(UrlUtils.createCharterOrder, params, object : TuYueAPI.TuYueCallBack {
                override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                    if (t != null) {
                        try {
                            ScreenManager.getScreenManager()
                                    .closeUntilThisActicity(MainActivity::class.java!!.getSimpleName())
                            val string = t.getString("result")
                            val intent = Intent(applicationContext, OrderBusLineCharterDetail::class.java)
                            intent.putExtra("ORDER_ID", string)
                            startActivity(intent)
                            finish()
                        } catch (e: Exception) {
                            LogUtils.logv("hhh", e.toString())
                        }

                    }
                }

                override fun failed(code: Int, msg: String) {
                    APP.instance.showToast(msg)
                }
            })
        }
    }
    /**
     * Builds the time dialog once. On confirm it reads the picker, sets a calendar with zero
     * seconds, and accepts the time unless it lies more than 60000 ms before now. For example,
     * 10:00:00 chosen at 10:00:45 is accepted, while at 10:01:30 it is refused with a toast.
     */
    private fun getRecordTimeWap() : DialogWap {
        if (recordTimeWap == null) {

            val recordTimeView = UtilTool.inflate(R.layout.ex_dialog_date_picker)
            recordTimeWap = DialogWap(this, recordTimeView,
                    "确定", "取消",
                    "请选择乘车日期:", false)
            preDayPicker = recordTimeView.findViewById(R.id.txtLastPeriod) as LocalDatePicker

            recordTimeWap!!.SetOnSuccessListener(DialogInterface.OnClickListener { dialog, which ->
                mYear = preDayPicker!!.getYear()
                mMonth = preDayPicker!!.getMonth()
                mDay = preDayPicker!!.getDay()
                mHour = preDayPicker!!.getHour()
                mMinute = preDayPicker!!.getMinute()

                val calendar = Calendar.getInstance()
                calendar.set(mYear, mMonth, mDay, mHour, mMinute,0)
                val currentSysTime = System.currentTimeMillis()
                val currentCalTime = calendar.getTimeInMillis()
                // allow up to one minute in the past
                if (currentCalTime +1000*60 >= currentSysTime) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:00")
                    val date = calendar.getTime()
                    val tttttt = dateFormat.format(date)
                    val mTextDate = findViewById(R.id.textTime) as TextView
                    mTextDate.text = (tttttt)

                } else {
                    LogUtils.toast(application,"不能选择过去时间");
                }
            })
        }
        return recordTimeWap!!
    }

    /**
     * Only the delete buttons registered in setPassagerRoot use this listener, so the view's tag
     * is a passenger index.
     */
    override fun onClick(v: View?) {
        showLogoutDialog(v!!)
    }

    /**
     * Removal happens only on confirm. The dialog cannot be dismissed by back or an outside touch,
     * and rebuilding the rows afterwards renumbers the remaining tags.
     */
    private fun showLogoutDialog(v: View) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("不添加该乘客")
        builder.setMessage("您真的不添加该乘客了吗")
        builder.setPositiveButton("确定",
                { dialog, whichButton ->
                    val pos = v.getTag() as Int
                    passagerList.removeAt(pos)
                    tv_user_num.text = String.format(UtilTool.getStrValue(R.string.people_sum), passagerList.size)
                    setPassagerRoot()
                    dialog.dismiss()
                })
        builder.setNegativeButton("取消"
        ) { dialog, whichButton -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Clears the container and inflates one row per passenger, hiding the checkbox. The count
     * label is set inside the loop, so an empty list leaves the label as it was.
     */
    private fun setPassagerRoot() {
        ll_passager_root.removeAllViews()
        val layoutInflater: LayoutInflater = LayoutInflater.from(APP.instance.baseContext)
        var i: Int = 0
        val count= passagerList.size

        while (i < count) {
            val passangerBean = passagerList.get(i)
            val inflater = layoutInflater!!.inflate(R.layout.item_user_select, null)
            val user_name = inflater.findViewById(R.id.tv_user_name) as TextView
            val user_id = inflater.findViewById(R.id.tv_id_num) as TextView
            val del = inflater.findViewById(R.id.tv_delete_btn) as ImageView
            val cbSelect = inflater.findViewById(R.id.cb_select_btn) as CheckBox
            user_name.text = (passangerBean.name)
            user_id.text = passangerBean.id_card
            // the delete button carries the passenger's index for the removal dialog
            del.setTag(i)
            cbSelect.setVisibility(View.GONE)
            if (isShowDelete!!) {
                (del.parent as View).setVisibility(View.VISIBLE)
            } else {
                (del.parent as View).setVisibility(View.GONE)
            }
            tv_user_num.text = String.format(UtilTool.getStrValue(R.string.people_sum), passagerList.size)
            del.setOnClickListener(this)
            ll_passager_root.addView(inflater)
            ++i
        }
    }

    /**
     * Delegates straight to the default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        return super.dispatchTouchEvent(ev)
    }

    /**
     * While the remark text can scroll, the parent is told not to intercept, so drags scroll the
     * text rather than the page; the block is lifted on ACTION_UP. Returning false lets the
     * EditText still handle the event.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.getId() == R.id.et_remart) {
            if (canVerticalScroll(et_remart)) {
                et_remart.getParent().requestDisallowInterceptTouchEvent(true)
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    et_remart.getParent().requestDisallowInterceptTouchEvent(false)
                }

            }

        }

        return false
    }

    /**
     * The range is the full text layout height and the extent is the visible height minus the
     * compound padding. With a layout of 300 and an extent of 200 the difference is 100, and this
     * returns true when scrollY is above 0 or below 99. Text that fits exactly gives 0 and returns
     * false. Shorter text gives a negative difference, and with scrollY at 0 that also returns
     * false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY = editText.getScrollY()
        val scrollRange = editText.getLayout().getHeight()
        val scrollExtent = (editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom())
        val scrollDifference = scrollRange - scrollExtent

        if (scrollDifference == 0) {
            return false
        }

        return scrollY > 0 || scrollY < scrollDifference - 1

    }

    /**
     * A 0X01 result replaces the whole passenger list with the returned "list". Any other
     * successful result carrying "data" is routed by request code to the boarding or alighting
     * place, whose address is then shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0X01 && resultCode == RESULT_OK) {
            if (data != null) {
                passagerList.clear()
                passagerList = data.getParcelableArrayListExtra<Passenger>("list")
                passagerSum = passagerList.size
                tv_user_num.text = String.format(UtilTool.getStrValue(R.string.people_sum), passagerSum.toString())
                setPassagerRoot()
            }
        } else if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("data")) {
                if (requestCode == REQUEST_START) {
                    mStartPOI = data.getParcelableExtra<PoiInfo>("data")
                    tv_start_pos_detail.text = mStartPOI!!.address
                } else if (requestCode == REQUEST_END) {
                    mEndPOI = data.getParcelableExtra<PoiInfo>("data")
                    tv_end_pos_detail.text = mEndPOI!!.address
                }
            }
        }
    }

}
