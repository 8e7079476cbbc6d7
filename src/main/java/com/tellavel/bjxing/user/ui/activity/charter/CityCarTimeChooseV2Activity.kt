/*
 * Lets the user pick a departure slot from a two-column grid of one day's tickets, then opens the
 * next screen. The presenter, created by the base class, reads the launching intent and fills in
 * the route, the day label and the ticket list through the view methods. It also switches days
 * from the arrows and the date dialog. The adapter's currentPos is the only selection state: item
 * taps set it, setList replaces it, and commit reads it to ask the presenter for the next page's
 * intent.
 */
package com.tellavel.bjxing.user.ui.activity.charter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.apibean.ArrTicket
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.charter.i.CityCarTImeChoose

class CityCarTimeChooseV2Activity :
    BaseMvpActivity<CityCarTImeChoose.CityCarTimeChoosePresenter, CityCarTImeChoose.ICityCarTimeChooseView>(),
    CityCarTImeChoose.ICityCarTimeChooseView {
    /**
     * Created in initViews, which onCreate runs before the presenter is asked for data, so view
     * callbacks can use it.
     */
    private lateinit var myAdapter: MyAdapter

    override fun setBatchName(text: String) {
        val view = findViewById<TextView>(R.id.tv_route)
        view.text = text
    }

    override fun setList(data: List<ArrTicket>, pos: Int) {
        // The selection is set before the new data so the rebind highlights the given position; -1
        // leaves nothing selected.
        myAdapter.currentPos = pos
        myAdapter.setNewData(data)
    }

    override fun setToday(text: String) {
        val view = findViewById<TextView>(R.id.current_day)
        view.text = text
    }

    override fun setPresenter(): CityCarTImeChoose.CityCarTimeChoosePresenter = CityCarTImeChoose.CityCarTimeChoosePresenter()

    override fun setView(): CityCarTImeChoose.ICityCarTimeChooseView = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_car_time_choose_v2)
        ButterKnife.bind(this)

        initViews()

        // This runs after super.onCreate has created the presenter and after initViews, so
        // callbacks from initData find the adapter ready. The intent is handled before initData.
        presenter!!.handleArgs(intent)
        presenter!!.initData()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.head_title).text = "城际快客"
        myAdapter = MyAdapter()
        myAdapter.setOnItemClickListener { adapter, _, position ->
            with(adapter.getItem(position) as ArrTicket) {
                // Tickets with no seats left can be neither selected nor confirmed.
                if (count <= 0) {
                    return@setOnItemClickListener
                }
                val myAdapter = adapter as MyAdapter
                // A second tap on the already selected item confirms the choice
                if (myAdapter.currentPos == position) {
                    commit()
                } else {
                    myAdapter.currentPos = position
                    // Redraws every row so that both the old and the new selection change
                    // background.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = myAdapter
        // The empty view set by layout id is inflated for the bound RecyclerView, so binding comes
        // before setEmptyView.
        myAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        myAdapter.setEmptyView(R.layout.view_no_arrange)
    }

    @OnClick(R.id.tv_date)
    fun onTimeClicked() {
        // The tapped index into the presenter's date array is passed back to getSelectedDayTicket.
        AlertDialog.Builder(this)
            .setItems(presenter!!.getDateArray(), { i, pos ->
                presenter!!.getSelectedDayTicket(pos)

            })
            .setTitle("出发日期")
            .create()
            .show()
    }

    @OnClick(R.id.previous_day)
    fun onPreviousDayClicked() {
        presenter!!.getPreviousTicket()
    }

    @OnClick(R.id.next_day)
    fun onNextDayClicked() {
        presenter!!.getNextTicket()
    }

    @OnClick(R.id.re_choose)
    fun onReChooseClicked() {
        finish()
    }

    @OnClick(R.id.next)
    fun onNextClicked() {
        commit()
    }

    private fun commit() {
        // -1 is the adapter's no-selection value.
        if (myAdapter.currentPos == -1) {
            APP.app().showToast("您需要先选择班次")
            return
        }
        val i: Intent? = presenter!!.getNextPageIntent(this, myAdapter.currentPos)
        // With no intent from the presenter, the user is offered the dialer with the support
        // number instead of the next screen.
        if (i == null) {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("距离发车一小时以内，请联系客服进行电话购票！")
                .setPositiveButton("联系客服") { _, _ ->
                    val dialIntent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse(getString(R.string.more_about_phone_number))
                    )
                    startActivity(dialIntent)
                }
                .create()
                .show()
        } else {
            startActivity(i)
        }
    }

    class MyAdapter : BaseQuickAdapter<ArrTicket, BaseViewHolder>(R.layout.list_item_choose_time) {
        /**
         * Adapter position of the selected ticket, compared in convert to pick the highlighted
         * background; -1 means none.
         */
        var currentPos: Int = -1

        override fun convert(helper: BaseViewHolder, item: ArrTicket) {
            if (currentPos == helper.adapterPosition) {
                helper.getView<View>(R.id.container)
                    .setBackgroundResource(R.drawable.rectangle_border_radius_5_white_bg)
            } else {
                helper.getView<View>(R.id.container)
                    .setBackgroundResource(R.drawable.rectangle_white_radius5)
            }
            // Pickup starts one hour before departure
            val split = item.time.split(":")
            // The hour is moved back one with wrap-around: "07:30" gives (7+23)%24 = 6, shown as
            // "6:30", and "00:15" gives 23, so "23:15".
            if (split.isNotEmpty()) helper.setText(
                R.id.view_pay_bottom,
                "${(split[0].toInt() + 23) % 24}:${split[1]}开始接送"
            )
            helper.setText(R.id.time, item.time + "发车")
            helper.setText(R.id.ticket_remain, "余票" + item.count)
        }
    }
}
