/*
 * Shows push messages as a paged list with pull-down refresh and pull-up load-more.
 * requestDataFeomNet posts the current page_num and page_size, appends each parsed PushMsgModel to
 * listData and hands the whole list to the adapter. Pull-down refresh, becoming visible again and
 * any activity result each set page_num to 1 and clear listData before fetching; pull-up
 * increments page_num, and a failed request undoes that increment. initViews must create the
 * adapter before any response arrives, because the success path uses it.
 */
package com.tellavel.bjxing.user.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.PushMsgModel
import com.tellavel.bjxing.user.ui.adapter.MsgAdapter

import org.json.JSONArray
import org.json.JSONObject

class MsgFragment : BaseFragment(), PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    override fun setContentView() = R.layout.fragment_msg
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MsgAdapter
    /**
     * This is a 1-based page index; it returns to 1 on every reset.
     */
    var page_num = 1
    var page_size = 10
    /**
     * This holds every page loaded since the last reset, and the adapter always receives this same
     * list.
     */
    var listData = ArrayList<PushMsgModel>()

    override fun initDatas() {
        requestDataFeomNet()
    }

    private fun requestDataFeomNet() {
        // Both values are sent as strings, e.g. page 2 of size 10 becomes
        // {"page_num":"2","page_size":"10"}.
        val map: Map<String, String> = mapOf("page_num" to page_num.toString(), "page_size" to page_size.toString())
        TuYueAPI.Factory.postJSONString(UrlUtils.msgPushListGet, map, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // This stops the refresh indicator if the view still exists, since the callback
                // may arrive after it is gone.
                view?.findViewById<PullToRefreshRecyclerView>(R.id.list)?.onRefreshComplete()
                if (a != null) {
                    // A short page marks the end: 7 items with page size 10 shows data_end. A full
                    // page of exactly 10 does not, so the next pull-up gets 0 items and shows it
                    // then.
                    if (a.length() < page_size) {
                        APP.instance.showToast(APP.instance.getString(R.string.data_end))
                    }
                    // This range is empty when the array has no items.
                    for (i in 0..a.length() - 1) {
                        val model = GsonBuilder().create().fromJson<PushMsgModel>(a.getJSONObject(i).toString(), PushMsgModel::class.java)
                        listData.add(model)
                    }
                }
                // This runs even when the array is null, so the adapter always gets the current
                // list.
                adapter.setDatas(listData as MutableList<Any>)
            }

            override fun failed(code: Int, msg: String) {
                // This undoes the pull-up increment so a retry asks for the same page; page 1
                // never goes below 1.
                if (page_num > 1) {
                    page_num--
                }
                view?.findViewById<PullToRefreshRecyclerView>(R.id.list)?.onRefreshComplete()
                // An empty server message falls back to the generic network error text.
                if (TextUtils.isEmpty(msg)) APP.instance.showToast(APP.instance.getString(R.string.net_error))
                else APP.instance.showToast(msg)
            }

        })
    }

    override fun initViews() {
        view!!.findViewById<TextView>(R.id.head_title).text = getString(R.string.tab3)
        recyclerView = view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        recyclerView.layoutManager = LinearLayoutManager(context)
        // BOTH enables pull-down and pull-up gestures, which arrive through the OnRefreshListener2
        // methods below.
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).mode = PullToRefreshBase.Mode.BOTH
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(this)
        adapter = object : MsgAdapter() {
            override fun onItemClicked(data: Any?, pos: Int, adapter: RecyclerView.Adapter<*>?) {
                val model = data as PushMsgModel
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time the fragment becomes visible, the list starts again from page 1.
            page_num = 1
            listData.clear()
            requestDataFeomNet()
        }
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        page_num = 1
        listData.clear()
        requestDataFeomNet()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // The page advances before the request; the failed callback rolls it back.
        page_num++
        requestDataFeomNet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // Any result, whatever its request code, reloads the list from page 1.
            page_num = 1
            listData.clear()
            requestDataFeomNet()
    }
}
