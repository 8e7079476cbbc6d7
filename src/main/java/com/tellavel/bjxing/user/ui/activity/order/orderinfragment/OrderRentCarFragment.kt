/*
 * Shows the rental orders as a paged list that can be pulled in both directions, filtered by a
 * status picked from a popup under the title. rentalPage, order_status and dataList are the state
 * shared by all paths. Pull-down, a popup choice and a return from the detail screen each reset
 * the page to 1, clear dataList and call getRentalOrders. Pull-up moves to the next page instead.
 * Each response is parsed with Gson into RentalOrderDetail, appended to dataList, and the whole
 * list goes to the adapter, which is lateinit, so initViews must have run before any reply
 * arrives.
 */
package com.tellavel.bjxing.user.ui.activity.order.orderinfragment

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.RentalOrderDetail
import com.tellavel.bjxing.user.model.apibean.ActionItem
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity
import com.tellavel.bjxing.user.ui.adapter.OrderAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.TitlePopMenu
import com.tellavel.bjxing.user.utils.UtilTool
import org.json.JSONArray
import org.json.JSONObject

/** The fragment's view while it shows (the support library of this era has no requireView()). */
private fun BaseFragment.requireView(): View = view!!

/**
 * Both pull directions of the list are routed to this fragment through OnRefreshListener2.
 */
class OrderRentCarFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    /**
     * The 1-based page sent as page_num. It is reset to 1 on every reload, incremented on pull-up,
     * and stepped back by one on failure only while it is above 1.
     */
    var rentalPage: Int = 1

    /**
     * Sent as page_size and also parsed as a number to spot the last page: a reply with fewer
     * items than this shows the end-of-data toast.
     */
    var PAGE_NUM = "5"

    lateinit var mRecyclerView :RecyclerView//定义RecyclerView

    lateinit var mOrderAdapter :OrderAdapter//定义Adapter

    /**
     * Declared nullable but built by initTitlePopData at the start of initViews; every later cast
     * relies on that.
     */
    protected var titlePopup: TitlePopMenu? = null//定义弹出框

    override fun setContentView(): Int {
        return R.layout.fragment_rent_special_car
    }

    override fun initViews() {
        initTitlePopData()

        // BOTH turns on pull-down and pull-up, so both refresh callbacks can fire.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.list).mode = PullToRefreshBase.Mode.BOTH
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(this)
        mRecyclerView = requireView().findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView

        mOrderAdapter = object : OrderAdapter() {
            override fun onItemClicked(data: RentalOrderDetail?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                // The request code makes onActivityResult reload the list when the detail screen
                // returns.
                startActivityForResult(OrderDetailActivity.createIntent(activity as Context, data!!.id), OrderDetailActivity.RequestCode)
            }
        }

        mRecyclerView.adapter = mOrderAdapter

        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))//设置item之间的距离

        mRecyclerView.layoutManager = LinearLayoutManager(activity)

        initListener()

    }

    /**
     * 初始化监听数据
     */
    private fun initListener() {

        // Tapping the title opens the popup and turns the arrow up; the popup's dismiss listener
        // turns it back down.
        requireView().findViewById<LinearLayout>(R.id.ll_title_select).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (titlePopup as TitlePopMenu).show(v, true)
                requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_up)
            }
        })
    }

    /**
     * Sent as mobile_status. Popup positions 0 to 3 set it to all, processing, complete and
     * cancel.
     */
    var order_status: String = "all"

    /**
     * Holds every page loaded so far. It is cleared before each page-1 request so one filter's
     * orders never mix with another's.
     */
    var dataList : ArrayList<RentalOrderDetail> = ArrayList()

    //--------------------------------弹出框菜单  start---------------------------------------------

    private fun initTitlePopData() {
        // The popup is 90 dp wide, converted to pixels, with wrapping height. The actions are
        // added in order, so the position in onItemClick is the index of the order type.
        titlePopup = TitlePopMenu(APP.instance.context, UtilTool.dip2px(90.0), ViewGroup.LayoutParams.WRAP_CONTENT)
        (titlePopup as TitlePopMenu).addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.all_order_type)))
        (titlePopup as TitlePopMenu).addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.onhanding_order_type)))
        (titlePopup as TitlePopMenu).addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.complete_order_type)))
        (titlePopup as TitlePopMenu).addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.cancle_order_type)))
        (titlePopup as TitlePopMenu).setItemOnClickListener(object : TitlePopMenu.OnItemOnClickListener {
            override fun onItemClick(item: ActionItem?, position: Int) {
                (titlePopup as TitlePopMenu).setSelector(position)
                requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_up)
                // Each branch sets the label, turns the arrow down, stores the status and reloads
                // from page 1 with an empty list; any other position does nothing.
                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.all_order_type))
                        requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "all"
                        rentalPage = 1
                        dataList.clear()
                        getRentalOrders()
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.onhanding_order_type))
                        requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "processing"
                        rentalPage = 1
                        dataList.clear()
                        getRentalOrders()
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.complete_order_type))
                        requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "complete"
                        rentalPage = 1
                        dataList.clear()
                        getRentalOrders()
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.tv_order_type).setText(UtilTool.getStrValue(R.string.cancle_order_type))
                        requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
                        order_status = "cancel"
                        rentalPage = 1
                        dataList.clear()
                        getRentalOrders()
                    }
                    else -> {
                    }
                }
            }

        })

        (titlePopup as TitlePopMenu).setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_title_icon).setBackgroundResource(R.mipmap.icon_down)
            }
        })
    }

    //--------------------------------弹出框菜单  end-----------------------------------------------

    override fun initDatas() {
        // The first load uses the defaults: page 1 and status all.
        getRentalOrders()
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        rentalPage = 1
        dataList.clear()
        getRentalOrders()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // dataList is kept here, so the next page is appended to what is already shown.
        rentalPage++
        getRentalOrders()
    }

    /**
     * 包车订单列表
     */
    fun getRentalOrders() {
        TuYueAPI.postJSONString(UrlUtils.apiRentalOrderList, mapOf("page_num" to rentalPage.toString(), "page_size" to PAGE_NUM, "mobile_status" to order_status.toString()), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // The reply may arrive after the view is gone. In that case nothing is parsed or
                // added, and the spinner is left alone.
                if (view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    requireView().findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                    if (a != null) {

                        // With PAGE_NUM "5" the limit is 5.0. A reply of 3 orders gives 3 < 5.0,
                        // so the toast shows, and the 3 orders are still added. A null array adds
                        // nothing and shows no toast, but the adapter is still refreshed.
                        if (a.length() < PAGE_NUM.toFloat()) {
                            APP.instance.showToast(UtilTool.getStrValue(R.string.data_end))
                        }
                        for (i in 0..a.length() - 1) {

                            val rentalDetail : RentalOrderDetail = GsonBuilder().create().fromJson(a.optJSONObject(i).toString(),RentalOrderDetail::class.java)

                            // Every parsed order gets the same fixed type label before it is
                            // stored.
                            rentalDetail.orderTypeStr = "租"

                            dataList.add(rentalDetail)
                        }
                    }
                    // The whole accumulated dataList replaces what is shown, so a pull-up shows the
                    // earlier pages plus the new one.
                    mOrderAdapter.addDatas(dataList, true)
                }
            }

            // Stepping the page back lets the next pull-up ask for the same page again. Page 3
            // failing returns to 2, so the next pull-up requests 3. Page 1 is never lowered. The
            // message toast shows even when the view is gone.
            override fun failed(code: Int, msg: String) {
                if (rentalPage > 1) {
                    rentalPage--
                }
                if (view?.findViewById<PullToRefreshRecyclerView>(R.id.list) != null) {
                    requireView().findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                }
                APP.instance.showToast(msg)
            }
        })
    }

    /**
     * Any return from the detail screen reloads from page 1 with the current filter, whatever
     * resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OrderDetailActivity.RequestCode) {
            rentalPage = 1
            dataList.clear()
            getRentalOrders()
        }
    }
}
