/*
 * Shows a pull-to-refresh list of cars for a rental order and hands the picked car onward. The
 * caller builds the intent with createIntent, which carries the order and a type string. onCreate
 * reads both, wires the list and its refresh listener, then loads page 1. getDatas picks one of
 * two endpoints by type, posting the city or area, the car category and paging fields, and each
 * reply is parsed into CarBean items for the adapter. currentPage is shared by the refresh
 * listener and both loaders, and a tap stores the car on the order and then either returns it as a
 * result or moves on to service selection.
 */
package com.tellavel.bjxing.user.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.RentalOrderReq
import com.tellavel.bjxing.user.model.basicbean.CarBean
import com.tellavel.bjxing.user.ui.adapter.ChooseCarAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.DividerItemDecoration
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 租车选择车型
 */
class ChooseCarActivity : BaseActivity() {


    companion object {
        private var PARAM_ORDER = "order"
        private var PARAM_TYPE = "type"

        /**
         * Both extras must be set through this method, since onCreate reads them back by the same
         * keys. type should be "CharterOrder" or "RentCarOrder": any other value loads nothing,
         * and a tap then only sets order.car.
         */
        fun createIntent(ctx: Context, order: RentalOrderReq,type: String): Intent {
            val intent = Intent(ctx, ChooseCarActivity::class.java)
            intent.putExtra(PARAM_ORDER,order)
            intent.putExtra(PARAM_TYPE,type)
            return intent
        }
    }

    lateinit var order: RentalOrderReq

    lateinit var type : String
    lateinit var mAdapter: ChooseCarAdapter
    lateinit var mListView: RecyclerView

    var currentPage = 1
    val PPAGE_SIZE = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_car_type)
        // init must run before initDatas, because the first request adds its results to mAdapter,
        // which init creates.
        init()
        initDatas()
    }


    private fun initDatas() {
        type = intent.getStringExtra(PARAM_TYPE)
        order = intent.getParcelableExtra<RentalOrderReq>(PARAM_ORDER)
        getDatas()
    }

    private fun init() {
        enableBack()

        findViewById<View>(R.id.choose_type_tips).visibility = View.GONE

        // type is read here as well as in initDatas because the adapter needs it when it is built.
        // order is read only later, which works because taps can only come after onCreate.
        type = intent.getStringExtra(PARAM_TYPE)
        mAdapter = object : ChooseCarAdapter(type) {
            override fun onItemClicked(data: CarBean, pos: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                order.car = data

                when (this@ChooseCarActivity.type) {
                    "CharterOrder" -> {
                        val intent = Intent().also{
                            it.putExtra("parameter1",data)
                        }
                        // For charter orders the caller gets the car under "parameter1" with
                        // RESULT_OK and this screen closes. For rentals this screen stays on the
                        // back stack under ChooseServiceActivity.
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                    "RentCarOrder" ->{
                        startActivity(ChooseServiceActivity.createIntent(this@ChooseCarActivity, order))
                    }
                }
            }
        }

        mListView = findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        mListView.adapter = mAdapter
        mListView.layoutManager = LinearLayoutManager(this)
        mListView.addItemDecoration(DividerItemDecoration(this, 1, R.color.common_bg))

        // BOTH enables pull-down, which resets to page 1, and pull-up, which asks for the next
        // page.
        findViewById<PullToRefreshRecyclerView>(R.id.list).mode = PullToRefreshBase.Mode.BOTH
        findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // The page is bumped before the request, and a failed request steps it back.
                currentPage++
                getDatas()
            }

            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                currentPage = 1
                getDatas()
            }

        })
    }

    /**
     * Any type other than the two handled here sends no request.
     */
    fun getDatas() {
        when(type){
            "CharterOrder" -> getCharterCarList()
            "RentCarOrder" -> getRentCarList()
        }
    }

    /**
     * Builds the paging request from the order, posts it, and turns the reply array into cars for
     * the adapter.
     */
    fun getCharterCarList() {
        //获取可用车辆列表

        val params = if (TextUtils.isEmpty(order.city.id)){
            // A null or empty city id sends the city name under "city"; otherwise the id goes as
            // "area_id". Paging values are sent as strings, so page 3 gives page_num "3" and
            // page_size "10".
            mapOf("city" to order.city.name,
                    "car_category_id" to order.carType.car_category_id,
                    "page_num" to "" + currentPage,
                    "page_size" to "" + PPAGE_SIZE)
        }else{
            mapOf("area_id" to order.city.id,
                    "car_category_id" to order.carType.car_category_id,
                    "page_num" to "" + currentPage,
                    "page_size" to "" + PPAGE_SIZE)
        }
        TuYueAPI.Factory.postJSONString(UrlUtils.getCharterCarList, params, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {

                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                val datas = ArrayList<CarBean>()
                if (a != null) {
                    // A missing or empty array leaves datas empty, since 0..-1 has no steps, and
                    // the empty list is still passed to the adapter.
                    for (i in 0..a.length() - 1) {
                        val jo = a.optJSONObject(i).toString()
                        val carBean = GsonBuilder().create().fromJson(jo, CarBean::class.java)
                        datas.add(carBean)
                    }
                }
                // The flag is true only on page 1, meaning the first load or a pull-down; later
                // pages pass false.
                mAdapter.addDatas(datas, currentPage == 1)
            }

            override fun failed(code: Int, msg: String) {
                // The page never goes below 1, so a failed first load or pull-down stays on page
                // 1. Nothing reaches the adapter on failure.
                if (currentPage > 1) currentPage--
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
            }

        })
    }


    /**
     * Uses the same parameters and parsing as getCharterCarList but posts to chooseCarAPIUrl. It
     * shares currentPage and rolls it back the same way on failure.
     */
    fun getRentCarList() {
        //获取可用车辆列表
        val params = if (TextUtils.isEmpty(order.city.id)){
            mapOf("city" to order.city.name,
                    "car_category_id" to order.carType.car_category_id,
                    "page_num" to "" + currentPage,
                    "page_size" to "" + PPAGE_SIZE)
        }else{
            mapOf("area_id" to order.city.id,
                    "car_category_id" to order.carType.car_category_id,
                    "page_num" to "" + currentPage,
                    "page_size" to "" + PPAGE_SIZE)
        }
        TuYueAPI.Factory.postJSONString(UrlUtils.chooseCarAPIUrl, params, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                val datas = ArrayList<CarBean>()
                if (a != null) {
                    for (i in 0..a.length() - 1) {
                        val jo = a.optJSONObject(i).toString()
                        val carBean = GsonBuilder().create().fromJson(jo, CarBean::class.java)
                        datas.add(carBean)
                    }
                }
                // As for charter orders, only page 1 passes true here.
                mAdapter.addDatas(datas, currentPage == 1)
            }

            override fun failed(code: Int, msg: String) {
                if (currentPage > 1) currentPage--
                findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
            }

        })
    }
}
