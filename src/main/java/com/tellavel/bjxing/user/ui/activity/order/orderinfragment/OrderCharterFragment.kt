/*
 * Shows a paginated list of charter orders, filtered by a status picked from a popup under the
 * title, with pull-to-refresh at both ends of the list. Paging state is shared across specialPage,
 * order_status and dataList. Changing the filter, pulling down or returning from the detail screen
 * resets the page to 1 and clears dataList before calling getSpecialOrders. Pulling up only raises
 * the page, so that results are appended. Each response is parsed into CharterOrderDetail objects,
 * added to dataList, and the whole list is then passed to the adapter.
 */
package com.tellavel.bjxing.user.ui.activity.order.orderinfragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.CharterOrderDetail
import com.tellavel.bjxing.user.model.apibean.ActionItem
import com.tellavel.bjxing.user.ui.activity.order.OrderCharterDetailActivity
import com.tellavel.bjxing.user.ui.adapter.OrderCharterAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.ui.view.TitlePopMenu
import com.tellavel.bjxing.user.utils.UtilTool
import kotlinx.android.synthetic.main.fragment_rent_special_car.*

import org.json.JSONArray
import org.json.JSONObject

class OrderCharterFragment : BaseFragment() , PullToRefreshBase.OnRefreshListener2<RecyclerView> {


    // 数据相关
    protected var titlePopup: TitlePopMenu? = null /// 标题上拉选择

    /**
     * Built in initViews, where its item click is overridden to open the detail screen for a
     * result.
     */
    lateinit var mCharterAdapter: OrderCharterAdapter
    lateinit var mRecyclerView: RecyclerView

    /**
     * Requested page number, starting at 1; pull-up raises it and a failed request lowers it
     * again.
     */
    var specialPage = 1 // 包车页
    /**
     * Page size sent as a string, and also compared with the returned item count to detect the
     * last page.
     */
    var PAGE_NUM = "5"
    /**
     * Holds every order loaded since the last reset; each reload path must clear it or old rows
     * stay.
     */
    var dataList = ArrayList<CharterOrderDetail>()

    /**
     * Sent as mobile_status; it is set only from the title popup, to "all", "processing",
     * "complete" or "cancel".
     */
    var order_status = "all"


    /** 业务 相关   */

    override fun setContentView(): Int {
        return R.layout.fragment_rent_special_car
    }



    override fun initViews() {

        // Must run before initListener, because the title click handler dereferences titlePopup
        // with !!.
        initTitlePopData()



        // 上下拉刷新
        list.mode = PullToRefreshBase.Mode.BOTH
        // BOTH mode sends pull-down and pull-up gestures to the two onPull callbacks below.
        list.setOnRefreshListener(this@OrderCharterFragment)
        mRecyclerView = list.refreshableView
        mCharterAdapter = object :OrderCharterAdapter() {
            override fun onItemClicked(data: CharterOrderDetail?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                // The request code matches the check in onActivityResult, so coming back from the
                // detail screen reloads from page 1.
                startActivityForResult(Intent(OrderCharterDetailActivity.createIntent(activity!!, data!!.id)), OrderCharterDetailActivity.RequestCode)
            }
        }


        mRecyclerView.adapter = mCharterAdapter
        // 设置item的分割线
        mRecyclerView.addItemDecoration(SpacesItemDecoration(10))
        mRecyclerView.layoutManager = LinearLayoutManager(activity)


        // UI相关
        initListener()

    }




    private fun initListener() {


        // 标题选择数据的
        ll_title_select.setOnClickListener{
            // Flips the arrow up while the popup is open; the dismiss listener set in
            // initTitlePopData flips it back.
            titlePopup!!.show(it, true)
            tv_title_icon.setBackgroundResource(R.mipmap.icon_up)
        }



    }


    private fun initTitlePopData() {
        // The popup is 90dp wide, and the four actions are added in the order that the positions 0
        // to 3 in onItemClick rely on.
        titlePopup = TitlePopMenu(APP.instance.context, UtilTool.dip2px(90.0).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.all_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.onhanding_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.complete_order_type)))
        titlePopup!!.addAction(ActionItem(APP.instance.context, UtilTool.getStrValue(R.string.cancle_order_type)))


        titlePopup!!.setItemOnClickListener(object : TitlePopMenu.OnItemOnClickListener {
            override fun onItemClick(item: ActionItem?, position: Int) {

                titlePopup!!.setSelector(position)
                // Each branch updates the title text and arrow, stores the status filter, resets
                // paging and reloads; positions outside 0 to 3 only move the selector.
                when (position) {
                    0 -> {
                        tv_order_type!!.text = UtilTool.getStrValue(R.string.all_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status = "all"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                    1 -> {
                        tv_order_type.text = UtilTool.getStrValue(R.string.onhanding_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status = "processing"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                    2 -> {
                        tv_order_type.text = UtilTool.getStrValue(R.string.complete_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status = "complete"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                    3 -> {
                        tv_order_type.text = UtilTool.getStrValue(R.string.cancle_order_type)
                        tv_title_icon.setBackgroundResource(R.mipmap.icon_down)
                        order_status = "cancel"
                        specialPage = 1
                        dataList.clear()
                        getSpecialOrders()
                    }
                }

            }
        })

        titlePopup!!.setOnDismissListener { tv_title_icon.setBackgroundResource(R.mipmap.icon_down) }
    }


    /**
     * First load, using page 1 and the "all" status from the field defaults.
     */
    override fun initDatas() {
        getSpecialOrders()
    }


    /**
     * 下拉刷新
     * @param refreshView
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // A full refresh: without the clear, page 1 would be appended after the rows already
        // shown.
        specialPage = 1
        dataList.clear()
        getSpecialOrders()
    }

    /**
     * 上拉刷新
     * @param refreshView
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // Keeps dataList so the next page is appended; failed() undoes this increment if the
        // request fails.
        specialPage++
        getSpecialOrders()
    }


    private fun getSpecialOrders() {

        // For example, the second page of completed orders sends page_num "2", page_size "5",
        // mobile_status "complete".
        val paramsMap: Map<String, String> = mapOf("page_num" to specialPage.toString(),"page_size" to PAGE_NUM,"mobile_status" to order_status)
        TuYueAPI.Factory.postJSONString(UrlUtils.getCharterOrderList,paramsMap,object :TuYueAPI.TuYueCallBack{
            override fun success(json: JSONObject?, array: JSONArray?, result: String) {


                // `list` is the layout's pull-to-refresh view; this check skips parsing when the
                // view is gone.
                if (list != null) {
                    list.onRefreshComplete()
                    if (array != null) {
                        var gson: Gson? = null
                        // With a page size of 5, a reply of 3 items shows the end-of-data toast; a
                        // full reply of 5 shows nothing, even if it was the last page.
                        if (array.length() < PAGE_NUM.toFloat()) {
                            APP.instance.showToast(UtilTool.getStrValue(R.string.data_end))
                        }
                        for (i in 0 until array.length()) {
                            var tempJson = array.optJSONObject(i)
                            gson = GsonBuilder().create()
                            var 特车OderData = gson!!.fromJson<CharterOrderDetail>(tempJson.toString(), CharterOrderDetail::class.java!!)
                            // Tags each parsed order with a fixed type string before it is added
                            // to the shared list.
                            特车OderData.orderTypeStr = "包"
                            dataList.add(特车OderData)
                        }
                    }
                }
                // Passes the whole accumulated list every time, not just the items from this page.
                mCharterAdapter.addDatas(dataList,true)
            }

            override fun failed(code: Int, msg: String) {
                // Undoes a pull-up increment, e.g. a failed page 3 returns specialPage to 2 so the
                // next pull-up asks for page 3 again; page 1 is never lowered.
                if (specialPage > 1) {
                    specialPage--
                }
                if (list != null) {
                    list.onRefreshComplete()
                }
                // Shows the failure message from the callback.
                APP.instance.showToast(msg)
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code from the detail screen triggers a reload, under the current status
        // filter.
        if (requestCode == OrderCharterDetailActivity.RequestCode) {
            specialPage = 1
            dataList.clear()
            getSpecialOrders()

        }
    }


}
