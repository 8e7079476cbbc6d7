/*
 * Binds each BusLine into a special-line row. findViews stores the row's views in the adapter's
 * fields, then setViews fills them from the line and from city names that setStartEndCityName must
 * supply before binding. Type "3" lines show a fixed label and start_plan instead of a formatted
 * time and seat count. The buy button checks remaining seats, copies upDate into start_time for
 * type "3", and starts SpecialLinePosChooseActivity with the line and both city names. A nested
 * two-column grid lists the line's points.
 */
package com.tellavel.bjxing.user.ui.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.BusLine
import com.tellavel.bjxing.user.ui.activity.takecar.SpecialLinePosChooseActivity
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.TimeUtils

import java.text.SimpleDateFormat

class SpecialLineAdapter : BaseRecyclerAdapter<BusLine>() {
    
    
    /**
     * These fields hold the views of the row most recently bound, and findViews reassigns them on
     * every bind, so setViews must run right after it for the same row.
     */
    lateinit var startTimeTxt: TextView
    lateinit var carSeatsTxt: TextView
    lateinit var startCityNameTxt: TextView
    lateinit var destCityNameTxt: TextView
    lateinit var remainTicketTxt: TextView
    lateinit var rccContent: RecyclerView
    
    lateinit var tvBuy: TextView
    
    /**
     * These values are shared by every row: setViews copies them into each row, and the click
     * passes them on.
     */
    var startCityName: String = ""
    var destCityName: String = ""
    /**
     * This is read when the buy button is clicked, not when the row is bound, so a later getUpDate
     * call changes what already-bound rows send.
     */
    var upDate: String = ""
    
    override fun onInitViewHolder(vh: VirtualViewHolder<*>, v: View) {
        
        
    }
    
    fun setStartEndCityName(s: String, e: String) {
        this.startCityName = s
        this.destCityName = e
    }
    
    
    init {
        enableEmptyView = true
    }
    
    override fun getContentViewID() = R.layout.item_rcc_special_line
    
    override fun onBindingViewHolder(v: View, data: BusLine, position: Int, type: Int) {
        findViews(v)
        setViews(data)
        
    }
    
    fun findViews(view: View) {
        
        startTimeTxt = view.findViewById(R.id.fast_ticket_start_time)
        carSeatsTxt = view.findViewById(R.id.tv_seat_type)
        startCityNameTxt = view.findViewById(R.id.start_city_name)
        destCityNameTxt = view.findViewById(R.id.dest_city_name)
        remainTicketTxt = view.findViewById(R.id.tv_ticket_sum)
        rccContent = view.findViewById(R.id.rcc_content)
        tvBuy = view.findViewById(R.id.tv_buy)
        
    }
    
    fun setViews(data: BusLine) {
        
        // In this branch the buy button colors are set, but the seat check below always overwrites
        // them.
        if (data.type == "3") {
            tvBuy.setTextColor(CommonUtils.getColor(R.color.themeColor))
            tvBuy.background = CommonUtils.getDrawable(R.drawable.rectangle_border_themegreen_radius8)
            startTimeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            startTimeTxt.text = "滚动发车"
            carSeatsTxt.text = data.start_plan
        } else {
            // Example: a start_time that TimeUtils parses to 08:30 shows "08:30" at 20sp, and
            // seats "45" shows "45座".
            val date = TimeUtils.stringToDate(data.start_time)
            val format = SimpleDateFormat("HH:mm")
            val startTime = format.format(date)
            startTimeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            startTimeTxt.text = startTime
            
            
            carSeatsTxt.text = data.seats + "座"
        }
        
        val leftSeats: Int
        // A null or empty left_seats counts as zero seats, so the row is shown as sold out.
        leftSeats = if (!TextUtils.isEmpty(data.left_seats))
            data.left_seats.toInt()
        else
            0
        
        // Both branches show the same remaining-count text; only the buy button's color and border
        // differ.
        if (leftSeats > 0) {
            remainTicketTxt.text = String.format(fakerContext.getString(R.string.ticket_remain_sum, data.left_seats))
            tvBuy.setTextColor(CommonUtils.getColor(R.color.themeColor))
            tvBuy.background = CommonUtils.getDrawable(R.drawable.rectangle_border_themegreen_radius8)
            
            
        } else {
            remainTicketTxt.text = String.format(fakerContext.getString(R.string.ticket_remain_sum, data.left_seats))
            tvBuy.setTextColor(CommonUtils.getColor(R.color.gray_3))
            tvBuy.background = CommonUtils.getDrawable(R.drawable.rectangle_border_gray_radius8)
        }
        
        startCityNameTxt.text = startCityName
        destCityNameTxt.text = destCityName
        
        tvBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //没票了
                if (TextUtils.isEmpty(data.left_seats) || data.left_seats.toInt() <= 0) {
                    APP.instance.showToast("票已售空")
                    return@onClick
                    
                }
                
                // 滚动发车
                if (data.type == "3") {
                    // This changes the bound BusLine object itself before it is put into the
                    // intent.
                    data.start_time = upDate
                }
                val intent = Intent(APP.instance, SpecialLinePosChooseActivity::class.java)
                intent.putExtra("parameter1", data)
                intent.putExtra("parameter2", startCityName)
                intent.putExtra("parameter3", destCityName)
                
                // Starting an activity from a context that is not an activity requires this flag,
                // and the launch goes through APP.instance.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                APP.instance.startActivity(intent)
                
                
            }
            
        })
        
        val specialLinePlaceAdapter: SpecialLinePlaceAdapter
        // A recycled row view keeps its nested adapter. The adapter and its two-column grid are
        // created only the first time a given RecyclerView is bound, and later binds cast back to
        // the existing adapter.
        if (rccContent.adapter == null) {
            specialLinePlaceAdapter = SpecialLinePlaceAdapter()
            rccContent.adapter = specialLinePlaceAdapter
            rccContent.layoutManager = GridLayoutManager(fakerContext, 2)
        } else {
            specialLinePlaceAdapter = rccContent.adapter as SpecialLinePlaceAdapter
        }
        // This runs on every bind, including reuse, so the nested grid is loaded with this line's
        // points each time.
        specialLinePlaceAdapter.addDatas(data.points, true)
        
    }
    
    /**
     * Despite its name, this method stores the value that the buy click reads later.
     */
    fun getUpDate(upDate: String) {
        this.upDate = upDate
    }
    
}
