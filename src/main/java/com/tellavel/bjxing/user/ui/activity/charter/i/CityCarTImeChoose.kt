/*
 * Lets the user pick a travel date and a run on a city car line, then builds the intent that opens
 * seat selection for that run. handleArgs reads the line id, the two endpoint names and the order
 * bean from the launching intent, and must run before initData, which posts the id and keeps the
 * parsed reply. The presenter holds that reply and the index of the day on screen. The next,
 * previous and direct-pick methods move that index, send the day's runs and a preselected run to
 * the view, and label the day. getNextPageIntent reads the same index to pack the chosen run's
 * batch id and departure time.
 */
package com.tellavel.bjxing.user.ui.activity.charter.i

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.CityCarBatchLineBean
import com.tellavel.bjxing.user.model.apibean.ArrTicket
import com.tellavel.bjxing.user.model.apibean.BusLineTicketRep
import com.tellavel.bjxing.user.ui.activity.base.BasePresenter
import com.tellavel.bjxing.user.ui.activity.base.IView
import com.tellavel.bjxing.user.ui.activity.charter.CityCarChooseSeatActivity
import com.tellavel.bjxing.user.utils.TimeUtils

import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

// 按日期 选择车次
class CityCarTImeChoose {

    companion object {
        /**
         * Shifts an "HH:mm" time back by one hour, wrapping past midnight: "00:30" gives "23:30"
         * and "09:15" gives "8:15", since the hour is not zero-padded. The part before the first
         * colon must parse as an integer and a part after it must exist, or this throws.
         */
        fun getPickTime(time: String): String {
            val list = time.split(":")
            if (list.isNotEmpty()) {
                val hour = list[0].toInt()
                return "${(hour + 23) % 24}:${list[1]}"
            }
            return ""
        }
    }

    interface ICityCarTimeChooseView : IView {
        fun setBatchName(name: String)
        fun setToday(day: String)
        /**
         * pos is the run to preselect, or -1 when no run on the day has a count above zero.
         */
        fun setList(data: List<ArrTicket>, pos: Int)
    }

    class CityCarTimeChoosePresenter : BasePresenter<ICityCarTimeChooseView>() {
        /**
         * Index into data.ticket of the day on screen; it stays -1 until a reply with at least one
         * day arrives.
         */
        private var currentPos = -1
        private var data: BusLineTicketRep? = null
        private lateinit var busLineBatchId: String
        private lateinit var startName: String
        private lateinit var endName: String
        private lateinit var orderData: CityCarBatchLineBean

        /**
         * pos indexes the current day's arr_ticket. Null is returned only when the day at index 0
         * is shown and the run leaves less than 60 minutes after now, comparing minutes of the
         * day. For example, a run at 14:30 is 870, now 13:45 is 825, the gap is 45, so null; runs
         * already past give a negative gap and also null.
         */
        fun getNextPageIntent(ctx: Context, pos: Int): Intent? {
            if (currentPos == 0) {
                val timeData = data!!.ticket[currentPos].arr_ticket[pos].time
                val fixMinute = timeData.split(":")
                val in1 = fixMinute[0].toInt() * 60 + fixMinute[1].toInt()
                val l = (TimeUtils.getHourInDay(Date()) * 60 + TimeUtils.getMinute(Date()) )
                val intval = (in1 - l)
                // 距发车不足一小时的班次不可选
                if (intval < 60) {
                    return null
                }
            }

            val intent = Intent(ctx, CityCarChooseSeatActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("intent_params_1", orderData)
            intent.putExtra("parameter1", data!!.ticket[currentPos].arr_ticket[pos].bus_line_batch_id)
            // Date and run time joined with seconds appended, for example "<date> 14:30:00".
            intent.putExtra("parameter2", "${data!!.ticket[currentPos].date} ${data!!.ticket[currentPos].arr_ticket[pos].time}:00")
            return intent
        }

        // 准备数据
        fun initData() {
            loadDatas()
        }

        /**
         * Does nothing before data arrives or when the last day is already shown.
         */
        fun getNextTicket() {
            data?:return
            if ((currentPos + 1) >= data!!.ticket.size) {
                return
            }
            currentPos += 1

            // First index whose count is above zero, else -1; counts [0, 0, 3, 1] give 2.
            val now = data!!.ticket[currentPos].arr_ticket.mapIndexed { index, arrTicket ->
                if (arrTicket.count > 0) {
                    index
                } else {
                    -1
                }
            }.let {
                it.firstOrNull { it != -1 } ?: -1
            }

            getView().setList(data!!.ticket[currentPos].arr_ticket, now)

            // The label comes from the index alone, so ticket[0] is taken to be today whatever its
            // date says.
            when (currentPos) {
                0 -> getView().setToday("${data!!.ticket[currentPos].date}（今天）")
                1 -> getView().setToday("${data!!.ticket[currentPos].date}（明天）")
                2 -> getView().setToday("${data!!.ticket[currentPos].date}（后天）")
                else -> getView().setToday(data!!.ticket[currentPos].date)
            }
        }

        /**
         * Stops at the first day; index 0 is the lower bound.
         */
        fun getPreviousTicket() {
            data?:return
            if (currentPos <= 0) {
                return
            }
            currentPos -= 1
            val now = data!!.ticket[currentPos].arr_ticket.mapIndexed { index, arrTicket ->
                if (arrTicket.count > 0) {
                    index
                } else {
                    -1
                }
            }.let {
                it.firstOrNull { it != -1 } ?: -1
            }

            getView().setList(data!!.ticket[currentPos].arr_ticket, now)
            when (currentPos) {
                0 -> getView().setToday("${data!!.ticket[currentPos].date}（今天）")
                1 -> getView().setToday("${data!!.ticket[currentPos].date}（明天）")
                2 -> getView().setToday("${data!!.ticket[currentPos].date}（后天）")
                else -> getView().setToday(data!!.ticket[currentPos].date)
            }
        }

        /**
         * One label per day, with the same positional tips; empty before data arrives.
         */
        fun getDateArray(): Array<String> {
            data?: return arrayOf()
            return data!!.ticket.mapIndexed { index, t ->
                t.date + getDayTip(index)
            }.toTypedArray()
        }

        /**
         * pos is not range-checked; it must lie within data.ticket, for example an index into
         * getDateArray's result, or the list access throws.
         */
        fun getSelectedDayTicket(pos: Int) {
            data?: return
            currentPos = pos
            val now = data!!.ticket[currentPos].arr_ticket.mapIndexed { index, arrTicket ->
                if (arrTicket.count > 0) {
                    index
                } else {
                    -1
                }
            }.let {
                it.firstOrNull { it != -1 } ?: -1
            }
            getView().setList(data!!.ticket[currentPos].arr_ticket, now)

            when(currentPos) {
                0 -> getView().setToday("${data!!.ticket[currentPos].date}（今天）")
                1 -> getView().setToday("${data!!.ticket[currentPos].date}（明天）")
                2 -> getView().setToday("${data!!.ticket[currentPos].date}（后天）")
                else -> getView().setToday(data!!.ticket[currentPos].date)
            }
        }

        private fun getDayTip(pos: Int): String {
            return when (pos) {
                0 -> "（今天）"
                1 -> "（明天）"
                2 -> "（后天）"
                else -> ""
            }
        }

        private fun loadDatas() {
            val params = mapOf<String, Any?>(
                    "bus_line_id" to busLineBatchId
            )
            // Sends busLineBatchId under the key bus_line_id.
            TuYueAPI.postJSONString(UrlUtils.detailPieceLinsInfo, params, object : TuYueAPI.TuYueCallBack {
                override fun success(response: JSONObject?, array: JSONArray?, res: String) {
                    val gson = Gson()
                    // A null parse result returns here and leaves any earlier data and index
                    // untouched.
                    val data = gson.fromJson(response.toString(), BusLineTicketRep::class.java) ?: return
                    this@CityCarTimeChoosePresenter.data = data
                    // With no days in the reply, data is still replaced but the index and the view
                    // keep their old state.
                    if (data.ticket.isNotEmpty()) {
                        currentPos = 0
                        val now = this@CityCarTimeChoosePresenter.data!!.ticket[currentPos].arr_ticket.mapIndexed { index, arrTicket ->
                            if (arrTicket.count > 0) {
                                index
                            } else {
                                -1
                            }
                        }.let {
                            it.firstOrNull { it != -1 } ?: -1
                        }

                        getView().setList(this@CityCarTimeChoosePresenter.data!!.ticket[currentPos].arr_ticket, now)
                        getView().setToday("${data.ticket[currentPos].date}（今天）")
                        // Copies the line's premium into the order bean so the intent built later
                        // carries it; this needs handleArgs to have set orderData first.
                        orderData.premium = this@CityCarTimeChoosePresenter.data!!.line.premium
                    }
                }

                // Failures are ignored, so data stays null and the navigation methods return
                // early.
                override fun failed(statusCode: Int, msg: String) {
                }
            })
        }

        /**
         * Fills the lateinit fields that loadDatas, the reply handler and getNextPageIntent read,
         * so it has to be called before any of them.
         */
        fun handleArgs(intent: Intent) {
            busLineBatchId = intent.getStringExtra("parameter1")
            startName = intent.getStringExtra("parameter2")
            endName = intent.getStringExtra("parameter3")
            orderData = intent.getParcelableExtra("intent_params_1")
            getView().setBatchName("$startName -> $endName")
        }

        override fun detachView() {

        }

    }
}
