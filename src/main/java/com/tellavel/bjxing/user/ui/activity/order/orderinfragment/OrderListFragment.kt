/*
 * Fetches a list of orders filtered by one status string, one page at a time, and shows it in a
 * pull-to-refresh RecyclerView. initViews builds the adapter and hooks up the pull listener, and
 * initDatas sends the first request. Pulling down, pulling up or an EventBus RefreshOrder event
 * each reset or advance pageCount and then call getOrderListFromNet again. The response callbacks
 * stop the refresh spinner and hand parsed rows to the adapter. Tapping a row opens a detail
 * screen chosen by its type, and screens started with request code 100 can return an updated item
 * that is merged back into the list.
 */
package com.tellavel.bjxing.user.ui.activity.order.orderinfragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.Receiver.RefreshOrder
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.OrderListItemBean
import com.tellavel.bjxing.user.ui.activity.airline.AirLineOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.charter.RentCarDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialPreTripActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialTripActivity
import com.tellavel.bjxing.user.ui.adapter.order.OrderListAdapter
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.TitlePopMenu
import com.tellavel.bjxing.user.utils.Data2OrderListItemUtils
import com.tellavel.bjxing.user.utils.GsonUtil
import com.tellavel.bjxing.user.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor argument, "all" by default, becomes order_status and is sent as mobile_status on
 * every request, so each instance lists only one filter.
 */
@SuppressLint("ValidFragment")
class OrderListFragment(type: String = "all") : BaseFragment(), PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    protected var titlePopup: TitlePopMenu? = null
    /**
     * Holds the inner refreshableView of the pull-to-refresh widget, not the widget itself.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var mAdapter: OrderListAdapter
    /**
     * Page to request next. Pull-down and RefreshOrder set it back to 1, and pull-up increments
     * it.
     */
    var pageCount: Int = 1
    /**
     * Sent as page_size, so each request asks for up to five orders.
     */
    var PAGE_NUM: String = "5"
    var order_status: String = type

    override fun setContentView(): Int {
        // Registering here pairs with the unregister in onDestroyView, and it is what lets
        // refreshOrder receive RefreshOrder events.
        EventBus.getDefault().register(this)
        return R.layout.fragment_order_list
    }

    override fun initDatas() {
        getOrderListFromNet()
    }

    private fun getOrderListFromNet() {
        val params = HashMap<String, String>()
        // Keeps the page this request asked for, so failed can tell whether pageCount has moved on
        // before the response arrived.
        val requestedPage = pageCount
        params["page_num"] = pageCount.toString()
        params["page_size"] = PAGE_NUM
        params["mobile_status"] = order_status.toString()
        params["create_date"] = ""

        TuYueAPI.Factory.postJSONString(UrlUtils.getOrderDataList, params, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // The view may already be gone when the response arrives
                if (view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    // The spinner is stopped before parsing, so it stops even when parsing throws.
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                    val items = ArrayList<OrderListItemBean>()
                    if (a != null) {
                        try {
                            // Each element is converted to an OrderListItemBean through Gson. If
                            // any element throws, addDatas is skipped, so none of that page's rows
                            // are added and the error is only logged.
                            for (i in 0..a.length() - 1) {
                                items.add(GsonUtil.getInstance().fromJson(a.optJSONObject(i).toString(), OrderListItemBean::class.java))
                            }
                            // The flag is true only when pageCount is 1 at response time, which
                            // tells the adapter a first page apart from a later one.
                            mAdapter.addDatas(items, pageCount == 1)
                        } catch (e: Exception) {
                            LogUtils.logv("hhh", e.toString())
                        }
                    }
                    // This also runs when a is null, refreshing the list with its unchanged data.
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun failed(code: Int, msg: String) {
                // Undoes a failed pull-up. For example, if a request for page 3 fails, pageCount
                // goes back to 2, so the next pull-up asks for page 3 again. It is left alone if a
                // pull-down or refresh event has already changed pageCount, and page 1 is never
                // lowered.
                if (requestedPage > 1 && pageCount == requestedPage) pageCount = requestedPage - 1
                if (view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                }

                APP.getInstance().showToast(msg)
            }
        })
    }

    override fun initViews() {
        recyclerView = view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // BOTH enables pulling down and pulling up. These reach onPullDownToRefresh and
        // onPullUpToRefresh only after initListener registers this fragment.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).mode = PullToRefreshBase.Mode.BOTH
        mAdapter = object : OrderListAdapter() {
            override fun onItemClicked(data: OrderListItemBean?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                // Routes by the item's type string, and any type not listed does nothing on tap.
                // Screens started with request code 100 can send an updated item back to
                // onActivityResult. The deal and trip screens for type 1 and the type 8 screen are
                // started without a result.
                when ((data as OrderListItemBean).type) {
                    "1" -> if ("deal" == data!!.status) {
                        var intent = Intent(context, SpecialPreTripActivity::class.java)
                        intent.putExtra("intent_params_1", data!!.id)
                        startActivity(intent)
                    } else if ("trip" == data!!.status) {
                        var intent = Intent(context, SpecialTripActivity::class.java)
                        intent.putExtra("intent_params_1", data!!.id)
                        startActivity(intent)
                    } else {
                        // Type 1 orders whose status is neither deal nor trip open the special
                        // order detail screen instead.
                        startActivityForResult(
                                Intent(SpecialOrderDetailActivity.createIntent(activity as Context,
                                        data.id)), 100)
                    }
                    "2" ->
                        startActivityForResult(OrderDetailActivity.createIntent(activity as Context,
                                data.id), 100)
                    "3" -> {
                        var intent = Intent(APP.getInstance().context, CityBusOrderDetailActivity::class.java)
                        intent.putExtra("ORDER_ID", data.id)
                        intent.putExtra("parameter1", data.id)
                        startActivityForResult(intent, 100)
                    }
                    "4" -> {
                        var intent = Intent(APP.getInstance().context, OrderBusLineCharterDetail::class.java)
                        intent.putExtra("ORDER_ID", data.id)
                        startActivityForResult(intent, 100)
                    }
                    "6" -> {
                        var intent = Intent(APP.getInstance().context, RentCarDetailActivity::class.java)
                        intent.putExtra("ORDER_ID", data.id)
                        startActivityForResult(intent, 100)
                    }
                    "8" -> {
                        var intent = Intent(context, AirLineOrderDetailActivity::class.java)
                        intent.putExtra("ORDER_TYPE", "8")
                        intent.putExtra("intent_params_1", data.id)
                        startActivity(intent)
                    }
                }
            }
        }
        recyclerView.adapter = mAdapter

        initListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrder(refreshOrder: RefreshOrder){
        // The reload resets pageCount to 1 so the list is fetched afresh.
        pageCount = 1
        getOrderListFromNet()
    }

    private fun initListener() {
        // This fragment is the OnRefreshListener2, so both pull directions call back into the
        // methods below.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(this)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        pageCount = 1
        getOrderListFromNet()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // Asks for the next page. If the request fails, failed undoes this step.
        pageCount = pageCount + 1
        getOrderListFromNet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only results from screens started with code 100 that returned OK and carry an
        // item under intent_params_1.
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("intent_params_1")) {
            var item = data.getParcelableExtra<Parcelable>("intent_params_1")
            // Converts the returned Parcelable and the intent_params_2 string into a list row. A
            // null result leaves the list unchanged.
            var updateItem = Data2OrderListItemUtils.convertDetailItemToListItem(item,
                    data.getStringExtra("intent_params_2"))
            if (updateItem != null) mAdapter.addDatasForUpdate(updateItem)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register in setContentView, so the fragment stops receiving RefreshOrder
        // once its view is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
