/*
 * Shows the user's special-car orders in a pull-to-refresh list. Orders load page by page from the
 * server, filtered by a status picked in a title popup menu. initViews builds the popup, list and
 * adapter, and initDatas starts the first load. Picking a status, pulling down or returning from
 * the detail screen each set specialPage back to 1 and clear dataList before getSpecialOrders
 * runs. Pulling up only increments the page, so dataList collects every loaded page and the whole
 * list goes to the adapter after each response.
 */
package com.tellavel.bjxing.user.ui.activity.order.orderinfragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.PopupWindow

import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.SpecialOrderDetail
import com.tellavel.bjxing.user.model.apibean.ActionItem
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.adapter.OrderSpecialAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.TitlePopMenu
import com.tellavel.bjxing.user.utils.UtilTool
import kotlinx.android.synthetic.main.fragment_rent_special_car.*

import org.json.JSONArray
import org.json.JSONObject

class OrderSpecialCarFragment :BaseFragment(), PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    override fun setContentView(): Int {
        return R.layout.fragment_rent_special_car
    }
    protected var titlePopup: TitlePopMenu? = null
    lateinit var mSpecialAdapter: OrderSpecialAdapter
    lateinit var mRecyclerView:RecyclerView
    /**
     * One-based page number sent as page_num; failed() decrements it only while it is above 1.
     */
    var specialPage = 1
    /**
     * Page size, kept as a string because it is sent as page_size; success() also compares it
     * numerically with the row count to detect the last page.
     */
    var PAGE_NUM = "5"
    /**
     * Rows from every page loaded since the last reset; the full list is handed to the adapter on
     * each success.
     */
    var dataList = ArrayList<SpecialOrderDetail>()
    /**
     * Sent as mobile_status; popup positions 0 to 3 set it to all, processing, complete and
     * cancel.
     */
    var order_status="all"
    override fun initViews() {
        initTitlePopData()
        mRecyclerView=list.refreshableView
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) through the two
        // callbacks below.
        list.mode= PullToRefreshBase.Mode.BOTH
        list.setOnRefreshListener(this)
        mSpecialAdapter = object : OrderSpecialAdapter() {
            override fun onItemClicked(data: SpecialOrderDetail?, pos: Int, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) {
                // Opens the detail screen for the tapped row's id; its return reaches
                // onActivityResult, which reloads from page 1.
                startActivityForResult(Intent(com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity.createIntent(activity!!,data!!.id)), com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity.RequestCode)
            }

        }
        mRecyclerView.adapter = mSpecialAdapter
        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        initListener()
    }

    private fun initListener() {
        ll_title_select.setOnClickListener {
            // Flips the arrow up while the menu is open; the dismiss listener set in
            // initTitlePopData flips it back down.
            titlePopup!!.show(it, true)
            tv_title_icon.setBackgroundResource(R.mipmap.icon_up)
        }
    }
    private fun initTitlePopData() {
        //初始化标题栏弹出列表
        titlePopup = TitlePopMenu(APP.instance.context, UtilTool.dip2px(90.0).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The order of these addAction calls fixes positions 0 to 3, which the when block below
        // relies on.
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.all_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.onhanding_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.complete_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.cancle_order_type)))
        titlePopup!!.setItemOnClickListener(object : TitlePopMenu.OnItemOnClickListener {
            override fun onItemClick(item: com.tellavel.bjxing.user.model.apibean.ActionItem?, position: Int) {
                titlePopup!!.setSelector(position)
                when (position) {
                    0->{
                        tv_order_type.text = UtilTool.getStrValue(R.string.all_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status="all"
                        // Resetting the page and clearing dataList before the fetch makes the new
                        // filter's rows replace the old ones instead of being appended.
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }

                    1->{
                        tv_order_type.text = UtilTool.getStrValue(R.string.onhanding_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status="processing"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                    2->{
                        tv_order_type.text = UtilTool.getStrValue(R.string.complete_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status="complete"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                    3->{
                        tv_order_type.text = UtilTool.getStrValue(R.string.cancle_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status="cancel"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                }
            }
        })
        titlePopup!!.setOnDismissListener(PopupWindow.OnDismissListener { tv_title_icon.setBackgroundResource(R.mipmap.icon_down) })
    }
    override fun initDatas() {
        getSpecialOrders()
    }
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        specialPage = 1
        dataList . clear ()
        getSpecialOrders()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // dataList is not cleared here, so the next page's rows are appended after those already
        // shown.
        specialPage++
        getSpecialOrders()
    }

    private fun getSpecialOrders() {
        TuYueAPI.Factory.postJSONString(UrlUtils.apiSpecialOrderList,
                mapOf("page_num" to specialPage.toString(),
                        "page_size" to PAGE_NUM,
                        "mobile_status" to order_status.toString()),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                        //获取网络数据成功，处理数据
                        if(list!=null) {
                            list.onRefreshComplete()
                            if (a != null) {
                                // A short page means there is no more data, e.g. 3 rows against a
                                // page size of 5 shows the end toast; those rows are still
                                // appended.
                                if (a.length().toFloat() < PAGE_NUM.toFloat()) {
                                    APP.instance.showToast(UtilTool.getStrValue(R.string.data_end))
                                }
                                for (i in 0..a.length() - 1) {
                                    // Each array element is parsed into a SpecialOrderDetail and
                                    // tagged with orderTypeStr before it is appended.
                                    val detail = GsonBuilder().create().fromJson(a.optJSONObject(i).toString(), SpecialOrderDetail::class.java)
                                    detail.orderTypeStr="专"
                                    dataList.add(detail)
                                }
                            }
                            // Passes the whole accumulated list every time, even when a is null
                            // and nothing new was added.
                            mSpecialAdapter.addDatas(dataList, true)
                        }

                    }

                    override fun failed(code: Int, msg: String) {
                        // Undoes the pull-up increment so the next pull-up requests the same page
                        // again, e.g. page 3 fails, drops back to 2, and the next pull-up asks for
                        // 3.
                        if (specialPage > 1) {
                            specialPage--
                        }
                        if (list != null) {
                            list.onRefreshComplete()
                        }
                        APP.instance.showToast(msg)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 whenever the detail screen returns with its request code, whatever
        // resultCode it returns.
        if (requestCode ==SpecialOrderDetailActivity.RequestCode) {
            specialPage = 1
            dataList.clear()
            getSpecialOrders()
        }
    }
}
