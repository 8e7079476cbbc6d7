/*
 * Shows the car types available in the order's city and lets the user pick one, as the first of
 * two selection screens. A caller starts it through createIntent with an order and a type string.
 * onCreate sets up the list, then reads those extras and loads car types from one of two
 * endpoints, chosen by the type. Each response array is parsed into CarTypeBean items and handed
 * to the adapter. Tapping a type stores it on the order and opens ChooseCarActivity; when that
 * screen returns OK, the chosen car is passed back to this screen's caller and this screen closes.
 */
package com.tellavel.bjxing.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import butterknife.ButterKnife

import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.RentalOrderReq
import com.tellavel.bjxing.user.model.basicbean.CarBean
import com.tellavel.bjxing.user.model.basicbean.CarTypeBean
import com.tellavel.bjxing.user.ui.adapter.ChooseCarTypeAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.DividerItemDecoration

import org.json.JSONArray
import org.json.JSONObject

/**
 * 选择车型
 */
class ChooseCarTypeActivity : BaseActivity() {

    /**
     * Filled from the launching intent in initDatas; its carType is set before it is passed to the
     * next screen.
     */
    lateinit var order: RentalOrderReq
    /**
     * Selects the endpoint in getCarList: only "CharterOrder" and "RentCarOrder" start a request,
     * and any other value leaves the list empty.
     */
    lateinit var type: String
    lateinit var mListView: RecyclerView
    lateinit var mAdapter: ChooseCarTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_car_type)
        ButterKnife.bind(this)
        // init must run first because it creates mAdapter, which the load callbacks started from
        // initDatas write into.
        init()
        initDatas()
    }

    private fun init() {
        enableBack()
        mAdapter = object : ChooseCarTypeAdapter() {
            override fun onItemClicked(data: CarTypeBean, pos: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                order.carType = data
                // Request code 1 is the only code that onActivityResult acts on.
                startActivityForResult(ChooseCarActivity.createIntent(this@ChooseCarTypeActivity, order,type), 1)
            }
        }
        // Pull-to-refresh is switched off, so loading is started from initDatas instead of by a
        // pull gesture.
        findViewById<PullToRefreshRecyclerView>(R.id.list).setMode(PullToRefreshBase.Mode.DISABLED)
        mListView = findViewById<PullToRefreshRecyclerView>(R.id.list).getRefreshableView()
        mListView.setAdapter(mAdapter)
        mListView.setLayoutManager(LinearLayoutManager(this@ChooseCarTypeActivity))
        mListView.addItemDecoration(DividerItemDecoration(this@ChooseCarTypeActivity, 1, R.color.common_bg))
        findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(p0: PullToRefreshBase<RecyclerView>?) {
                getCarList()
            }
        })
    }

    private fun initDatas() {
        type = intent.getStringExtra(PARAM_TYPE)
        order = intent.getParcelableExtra(PARAM_ORDER)
        getCarList()
    }

    fun getCarList() {
        when (type) {
            "CharterOrder" -> GetCharterCarType()
            "RentCarOrder" -> GetRentCarType()
        }
    }

    fun GetCharterCarType() {
        // Sends the city name when the order's city id is null or empty, and otherwise only
        // area_id; for example, an id of "12" sends area_id "12" and no city name.
        TuYueAPI.Factory.postJSONString(UrlUtils.getCharterCarType, if (TextUtils.isEmpty(order!!.city.id)) mapOf(Pair("city", order!!.city.name)) else mapOf(Pair("area_id", order!!.city.id)), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // The refresh indicator is stopped on both success and failure.
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                val list = mutableListOf<CarTypeBean>()
                if (a!=null) {
                    // A null array skips parsing. A length of 0 gives the range 0..-1, which has
                    // no elements. In both cases the adapter receives an empty list.
                    for (i in 0 .. a.length() - 1) {
                        val obj = GsonBuilder().create().fromJson(a.optJSONObject(i).toString(), CarTypeBean::class.java)
                        list.add(obj)
                    }
                }
                mAdapter.addDatas(list, true)
            }

            // On failure the list keeps what it showed before, and no message is displayed.
            override fun failed(code: Int, msg: String) {
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
            }
        })
    }

    fun GetRentCarType() {
        // The request parameters and parsing are the same as in GetCharterCarType; only the
        // endpoint differs.
        TuYueAPI.Factory.postJSONString(UrlUtils.chooseCarTypeAPIUrl, if (TextUtils.isEmpty(order!!.city.id)) mapOf(Pair("city", order!!.city.name)) else mapOf(Pair("area_id", order!!.city.id)), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                val list = mutableListOf<CarTypeBean>()
                if (a!=null) {
                    for (i in 0 .. a.length() - 1) {
                        val obj = GsonBuilder().create().fromJson(a.optJSONObject(i).toString(), CarTypeBean::class.java)
                        list.add(obj)
                    }
                }
                mAdapter.addDatas(list, true)
            }

            override fun failed(code: Int, msg: String) {
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from ChooseCarActivity (code 1) that end with RESULT_OK are forwarded; a
        // cancelled pick leaves this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            // The car comes back under "parameter1" and is returned under the same key, so the
            // caller reads it as if ChooseCarActivity had answered directly.
            val car = data!!.getParcelableExtra<CarBean>("parameter1")
            intent.putExtra("parameter1", car)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {

        private val PARAM_ORDER = "order"
        private val PARAM_TYPE = "type"

        /**
         * The type must be one of the two values that getCarList handles, or no car types load.
         */
        fun createIntent(ctx: Context, order: RentalOrderReq,type: String): Intent {
            val intent = Intent(ctx, ChooseCarTypeActivity::class.java)
            intent.putExtra(PARAM_ORDER, order)
            intent.putExtra(PARAM_TYPE, type)
            return intent
        }
    }

}
