/*
 * Shows the user's fuel top-up history as a paged list with pull-to-refresh and pull-to-load-more.
 * Both gestures adjust the page counter and call the same loader, which posts the page number and
 * size. The loader parses each returned JSON object into a FuelHistory and hands the batch to the
 * adapter. The page counter is the shared state: refresh resets it to 1, load-more advances it
 * before the request, and a failed request steps it back.
 */
package com.tellavel.bjxing.user.ui.fragment.oil

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.FuelHistory
import com.tellavel.bjxing.user.ui.adapter.FuelAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration
import com.tellavel.bjxing.user.ui.fragment.BaseFragment
import com.tellavel.bjxing.user.utils.UtilTool
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class GasolinePayHistoryFragment : BaseFragment() {
    companion object {
        fun newInstance(): GasolinePayHistoryFragment {
            return GasolinePayHistoryFragment()
        }
    }

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FuelAdapter
    /**
     * One-based page index, sent as page_num; it also decides whether a batch counts as the first
     * page.
     */
    var page = 1
    val PAGE_NUM = 10

    override fun initDatas() {
        loadDataFromNet()
    }

    override fun initViews() {
        recyclerView = view.findViewById<PullToRefreshRecyclerView>(R.id.list).refreshableView
        view.findViewById<PullToRefreshRecyclerView>(R.id.list).setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                refresh()
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                loadMore()
            }
        })
        adapter = FuelAdapter()
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(SpacesItemDecoration(0, 0, 1, 0))
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    fun loadMore() {
        // Advanced before the request, and failed() undoes it so the same page is asked for again.
        // For example, if page 3 fails the counter drops back to 2, and the next pull requests 3.
        page++
        loadDataFromNet()
    }

    fun refresh() {
        page = 1
        loadDataFromNet()
    }

    fun loadDataFromNet() {
        TuYueAPI.postJSONString(UrlUtils.apiFuelList, mapOf("page_num" to page.toString(), "page_size" to PAGE_NUM.toString()), object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                // The pull indicator is stopped before the early return, so it stops even when the
                // array is null.
                view.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                if (a == null) {
                    return
                }
                // A batch shorter than PAGE_NUM, such as 7 items or none, triggers the end-of-data
                // toast, yet its items are still added below.
                if (a.length().toFloat() < PAGE_NUM) {
                    APP.instance.showToast(UtilTool.getStrValue(R.string.data_end))
                }
                val fuelHistories: ArrayList<FuelHistory> = ArrayList()
                for (i in 0..a.length() - 1) {
                    fuelHistories.add(GsonBuilder().create().fromJson(a.optJSONObject(i).toString(), FuelHistory::class.java))

                }
                // The flag is true only for page 1, so the adapter can tell a refreshed first page
                // from later pages.
                adapter.addDatas(fuelHistories, page == 1)
            }

            override fun failed(code: Int, msg: String) {
                view.findViewById<PullToRefreshRecyclerView>(R.id.list).onRefreshComplete()
                // The counter is not lowered at 1, so a failed refresh stays on the first page.
                if (page > 1) {
                    page--
                }
            }
        })
    }

    override fun setContentView(): Int {
        return R.layout.fragment_gasoline_list
    }
}
