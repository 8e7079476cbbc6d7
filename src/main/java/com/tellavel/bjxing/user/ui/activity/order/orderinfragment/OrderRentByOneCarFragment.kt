/*
 * Shows a paged list of charter orders for one car in a pull-to-refresh RecyclerView, with the
 * order status filter chosen from a title popup menu. initViews builds the list, adapter and
 * popup, and initDatas asks for the first page. Every fetch goes through getOrderListFromNet,
 * which posts pageCount, PAGE_NUM and order_status and then appends the parsed orders to
 * orderList. Pulling down, pulling up or picking a filter changes that shared paging and filter
 * state before fetching. Pulling down and picking a filter clear the list first, while pulling up
 * keeps it and adds the next page.
 */
package com.tellavel.bjxing.user.ui.activity.order.orderinfragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.TakeCarOrderBListean
import com.tellavel.bjxing.user.model.apibean.ActionItem
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail
import com.tellavel.bjxing.user.ui.adapter.order.OrderPickRideAdapter
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.TitlePopMenu
import com.tellavel.bjxing.user.utils.LogUtils
import com.tellavel.bjxing.user.utils.UtilTool

import org.json.JSONArray
import org.json.JSONObject

class OrderRentByOneCarFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    override fun setContentView() = R.layout.fragment_rent_special_car
    /**
     * Lateinit, so initViews must assign it before initDatas, a refresh or a popup pick touches
     * it, or those calls throw.
     */
    lateinit var mAdapter: OrderPickRideAdapter
    lateinit var recyclerView: RecyclerView
    protected var titlePopup: TitlePopMenu? = null
    /**
     * Holds every page loaded so far for the current filter; only pulling down or picking a filter
     * clears it.
     */
    var orderList = ArrayList<TakeCarOrderBListean>()
    /**
     * One-based page index sent as page_num. With PAGE_NUM "5", page 1 asks for orders 1 to 5 and
     * page 3 for orders 11 to 15.
     */
    var pageCount = 1
    var PAGE_NUM: String = "5"
    /**
     * Sent as mobile_status; the popup sets it to "all", "processing", "complete" or "cancel".
     */
    var order_status = "all"


    /**
     * The fetch is asynchronous, so the list is still empty here, and the rows appear once the
     * callback fills orderList and notifies the adapter.
     */
    override fun initDatas() {
        getOrderListFromNet()
        mAdapter.setDatas(orderList)
    }

    private fun getOrderListFromNet() {
        val hashMapOf = HashMap<String, String>()
        hashMapOf.put("page_num", pageCount.toString())
        hashMapOf.put("page_size", PAGE_NUM)
        hashMapOf.put("mobile_status", order_status.toString())

        TuYueAPI.postJSONString(UrlUtils.getPieceCharterOrderList, hashMapOf, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, array: JSONArray?, message: String) {
                // Only touches the views when the fragment still has a view. If the reply comes
                // after the view is gone, the orders are dropped.
                if (this@OrderRentByOneCarFragment.view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    this@OrderRentByOneCarFragment.view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                    if (array != null) {
                        // The try wraps the whole loop, so one item that fails to parse stops the
                        // rest of the page, but the items already added stay and the adapter is
                        // still notified.
                        try {
                            for (listitem in 0..array.length() - 1) {
                                val fromJson = GsonBuilder().create().fromJson(array.optJSONObject(listitem).toString(), TakeCarOrderBListean::class.java)
                                // Every order from this endpoint gets the same fixed order_type
                                // marker before it goes into the shared list.
                                fromJson.order_type="包"
                                orderList.add(fromJson)
                            }

                        } catch (e: Exception) {
                            LogUtils.logv("hhh", e.toString())
                        }

                    }
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun failed(statusCode: Int, message: String) {
                // Undoes the increment from onPullUpToRefresh. If page 3 fails, pageCount goes
                // back to 2, so the next pull up asks for page 3 again. Page 1 is never lowered
                // below 1.
                if (pageCount > 1) pageCount--
                if (this@OrderRentByOneCarFragment.view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    this@OrderRentByOneCarFragment.view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                }
                // The server message is shown even when the fragment view is gone.
                APP.getInstance().showToast(message)
            }
        })


    }

    override fun initViews() {
        initTitlePopData()
        // The pull-to-refresh widget wraps the real RecyclerView. The layout manager and adapter
        // go on that inner view.
        recyclerView = this@OrderRentByOneCarFragment.view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        recyclerView.layoutManager = LinearLayoutManager(this@OrderRentByOneCarFragment.context)
        // BOTH turns on pull down, which reloads page 1, and pull up, which loads the next page.
        this@OrderRentByOneCarFragment.view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).mode = PullToRefreshBase.Mode.BOTH
        mAdapter = object : OrderPickRideAdapter() {
            override fun onItemClicked(data: Any?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                // Assumes every row item is a TakeCarOrderBListean. The detail screen gets its id
                // under the extra key "ORDER_ID".
                val fromJson = data as TakeCarOrderBListean
                val intent = Intent(APP.getInstance().context, OrderBusLineCharterDetail::class.java)
                intent.putExtra("ORDER_ID",fromJson.id)
                startActivity(intent)
            }
        }

        recyclerView.adapter = mAdapter
        initListener()
    }

    private fun initListener() {
        this@OrderRentByOneCarFragment.view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(this@OrderRentByOneCarFragment)
        // Opening the filter menu flips the title arrow to the up icon. The dismiss listener set
        // in initTitlePopData flips it back down.
        this@OrderRentByOneCarFragment.view!!.findViewById<LinearLayout>(R.id.ll_title_select).setOnClickListener {
            titlePopup!!.show(it, true)
            this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_up)
        }

    }

    private fun initTitlePopData() {
        // The menu is 90 dp wide and wraps its height. The four actions are added in order, so
        // their positions 0 to 3 match the branches of the click handler below.
        titlePopup = TitlePopMenu(APP.getInstance().context, UtilTool.dip2px(90.0), ViewGroup.LayoutParams.WRAP_CONTENT)
        titlePopup!!.addAction(ActionItem(APP.getInstance().context, UtilTool.getStrValue(R.string.all_order_type)))
        titlePopup!!.addAction(ActionItem(APP.getInstance().context, UtilTool.getStrValue(R.string.onhanding_order_type)))
        titlePopup!!.addAction(ActionItem(APP.getInstance().context, UtilTool.getStrValue(R.string.complete_order_type)))
        titlePopup!!.addAction(ActionItem(APP.getInstance().context, UtilTool.getStrValue(R.string.cancle_order_type)))
        titlePopup!!.setItemOnClickListener(object : TitlePopMenu.OnItemOnClickListener {
            override fun onItemClick(item: ActionItem?, position: Int) {
                // Each branch sets the up icon and then the down icon. It shows the chosen label,
                // switches order_status, and restarts at page 1 with an empty list before
                // fetching.
                titlePopup!!.setSelector(position)
                this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_up)
                when (position) {
                    0 -> {
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.all_order_type))
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "all"
                        pageCount = 1
                        orderList.clear()
                        mAdapter.notifyDataSetChanged()
                        getOrderListFromNet()
                    }
                    1 -> {
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.onhanding_order_type))
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "processing"
                        pageCount = 1
                        orderList.clear()
                        mAdapter.notifyDataSetChanged()
                        getOrderListFromNet()
                    }
                    2 -> {
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.complete_order_type))
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "complete"
                        pageCount = 1
                        orderList.clear()
                        mAdapter.notifyDataSetChanged()
                        getOrderListFromNet()
                    }
                    3 -> {
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.cancle_order_type))
                        this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "cancel"
                        pageCount = 1
                        orderList.clear()
                        mAdapter.notifyDataSetChanged()
                        getOrderListFromNet()
                    }
                }
            }
        })
        titlePopup!!.setOnDismissListener { ->
            this@OrderRentByOneCarFragment.view!!.findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
        }
    }

    /**
     * Resets to page 1 and clears the list before fetching, so the reply replaces the rows instead
     * of adding to them.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        pageCount = 1
        orderList.clear()
        mAdapter.notifyDataSetChanged()
        getOrderListFromNet()
    }

    /**
     * Raises the page before fetching and keeps the current rows, so the reply is appended. A
     * failed reply lowers pageCount again.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        pageCount++
        getOrderListFromNet()
    }

}
