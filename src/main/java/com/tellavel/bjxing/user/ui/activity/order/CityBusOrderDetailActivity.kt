/*
 * Shows the details of one city-bus order and lets the rider act on it according to the order's
 * status. In onCreate the presenter reads the order id from the launching intent and starts a
 * fetch. The loaded order arrives in setViews, which fills the text fields, rebuilds the seat and
 * passenger rows, and then sets which bottom buttons and edit links appear based on the
 * presenter's stored status. The click handlers dispatch on that same status to pay, cancel or
 * book again, and location picks come back through onActivityResult into presenter.editOrder.
 * Pull-to-refresh and the payment dialog re-run presenter.refresh, and destroying the screen posts
 * a RefreshEvent on the default EventBus.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import cn.tellavel.lib_core.models.City

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.RefreshEvent
import com.tellavel.bjxing.user.model.apibean.CityBusOrderDetail
import com.tellavel.bjxing.user.model.basicbean.OrderStatus
import com.tellavel.bjxing.user.ui.activity.LocationActivity
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.charter.CityCarBatchLineChooseActivity
import com.tellavel.bjxing.user.ui.activity.order.i.CityBus.CityBusPresenter
import com.tellavel.bjxing.user.ui.activity.order.i.CityBus.ICityBusView
import com.tellavel.bjxing.user.ui.view.PubWebView
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.Constant
import com.tellavel.bjxing.user.utils.UtilTool

import kotlinx.android.synthetic.main.activity_city_bus_order_detail.*

import org.greenrobot.eventbus.EventBus

class CityBusOrderDetailActivity : BaseMvpActivity<CityBusPresenter, ICityBusView>(), ICityBusView {

    /**
     * Request codes for the start and end location pickers; onActivityResult compares against them
     * to tell which end of the trip the returned place belongs to.
     */
    val REQUEST_START = 1001
    val REQUEST_END = 1002

    /**
     * Number dialled by callDriver. It stays empty until setViews sees a non-null staff_name, and
     * callDriver returns early while it is blank.
     */
    private var phoneNumber = ""

    /**
     * Both are lateinit and are assigned in onActivityResult just before being passed to
     * editOrder; reading either before its first assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var poiInfoStart: PoiInfo
    private lateinit var poiInfoEnd: PoiInfo

    /**
     * Ends the pull-to-refresh spinner before touching any field, so the spinner stops even if a
     * later line throws.
     */
    override fun setViews(data: CityBusOrderDetail) {
        refresher.finishRefresh()

        right.text = "退款说明"

        // The raw status string is mapped to its display name; the same raw string drives
        // setBottomBtn.
        tv_status.text = OrderStatus.getStatusName(data.status)
        tv_order_no.text = "订单号：" + data.id

        tv_start_city.text = data.start_area
        tv_start_place.text = data.start_place
        tv_end_city.text = data.end_area
        tv_end_place.text = data.end_place

        tv_start_time.text = data.start_time

        // Clearing first keeps a second load from appending duplicate seat and passenger rows to
        // the ones already shown.
        ll_seats.removeAllViews()

        for (seat in data.order_bus_seats) {
            // Inflating against the container with attachToRoot false gives the row the parent's
            // layout params, and the addView call below attaches it exactly once.
            val view = LayoutInflater.from(this).inflate(R.layout.list_item_seats, ll_seats, false) as TextView
            seat.seat_num
            view.text = Constant.convertToSeatName(seat.seat_num)
            ll_seats.addView(view)
        }

        ll_user.removeAllViews()

        for (passenger in data.order_bus_passengers) {
            val view = LayoutInflater.from(this).inflate(R.layout.list_item_passager, ll_user, false) as LinearLayout
            val nameView = view.findViewById(R.id.tv_name) as TextView
            val idView = view.findViewById(R.id.tv_id_num) as TextView
            nameView.text = passenger.name
            idView.text = passenger.id_card
            ll_user.addView(view)
        }

        // The count is taken from the passenger list itself; for example, two passengers render as
        // "2人".
        tv_user_count.text = data.order_bus_passengers.size.toString() + "人"
        tv_total_price.text = data.total_fee.toString() + "元"
        tv_total_distance.text = "大约行驶" + data.miles + "公里"

        // Only this branch writes phoneNumber, so the else branch leaves whatever number the field
        // already held.
        if (data.staff_name != null) {
            detail_driver_name.text = data.staff_name
            phoneNumber = data.staff_phone
        }else{
            detail_driver_name.text = "暂无"
        }
        if (data.car_num!=null){
            detail_car_info.text = data.car_num
        }else{
            detail_car_info.text = "暂无"
        }

        // Only 0 reads as "not needed"; any other value shows "需要".
        if (data.is_need_ticket == 0) {
            tv_ticket_info.text = "不需要"
        }else{
            tv_ticket_info.text = "需要"
        }

        // Runs last because it reads the status from presenter.orderData rather than from the data
        // argument.
        setBottomBtn()
    }

    override fun showConfirmDialog() {
        showPayResultDialog()
    }

    override fun setPresenter(): CityBusPresenter {
        return CityBusPresenter()
    }

    override fun setView(): ICityBusView {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_city_bus_order_detail)

        // handleArgs must come before refresh so the order id that createIntent stored under
        // "parameter1" is known when the fetch begins.
        presenter!!.handleArgs(intent)

        presenter!!.refresh()

        mMid?.text = "城际快客订单"

        // Binding wires the @OnClick handlers below to their view ids; taps on those views do
        // nothing until this runs.
        ButterKnife.bind(this)
        initViews()
    }

    private fun initViews() {
        enableBack()

        Log.e("initViews","initViews")

        // Each pull re-runs the same refresh that onCreate starts, and setViews ends the spinner
        // when the data arrives.
        refresher.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                presenter!!.refresh()
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Both edit links are hidden first, and only the editable statuses show them again. The
     * buttons are not reset, so a button whose visibility a branch leaves alone keeps its state
     * from the previous render. For example, "assigned" leaves btn_left as it was.
     */
    private fun setBottomBtn() {
        tv_edit_start.visibility = View.GONE
        tv_edit_end.visibility = View.GONE

        when (presenter!!.orderData.status) {
            "unpay" -> {
                tv_edit_start.visibility = View.VISIBLE
                tv_edit_end.visibility = View.VISIBLE
                btn_left.visibility = View.VISIBLE
                btn_right.text = UtilTool.getStrValue(R.string.comfirm_pay)
            }
            "paid" -> {
                tv_edit_start.visibility = View.VISIBLE
                tv_edit_end.visibility = View.VISIBLE
                btn_right.visibility = View.GONE
                btn_left.text = "取消订单"
            }
            "assigned" -> {
                tv_edit_start.visibility = View.VISIBLE
                tv_edit_end.visibility = View.VISIBLE
                btn_right.visibility = View.GONE
            }
            "arrived" -> {
                btn_left.visibility = View.GONE
                btn_right.visibility = View.GONE
            }
            "waitRefund" -> {
                btn_left.visibility = View.GONE
                btn_right.visibility = View.GONE
            }
            "evaluted" -> {
                btn_left.visibility = View.GONE
                btn_right.visibility = View.GONE
            }
            "cancel" -> {
                btn_left.visibility = View.GONE
                btn_right.visibility = View.VISIBLE
                btn_right.text = UtilTool.getStrValue(R.string.send_order_again)
            }
            "cancelWithRefund" -> {
                btn_left.visibility = View.GONE
                btn_right.visibility = View.VISIBLE
                btn_right.text = UtilTool.getStrValue(R.string.send_order_again)
            }
            else -> {
                btn_right.visibility = View.GONE
            }

        }
    }

    /**
     * Dispatches on the same status strings as setBottomBtn. "unpay" opens the payment screen,
     * both cancel states open the line chooser, and any other status does nothing.
     */
    @OnClick(R.id.btn_right)
    fun onRightButtonClicked() {
        if (presenter == null)
            return

        when (presenter!!.orderData.status) {
            "unpay" -> {
                // The id, fee and points are read from presenter.orderData at tap time; the fee is
                // passed to PayActivity as text.
                val intent = Intent(APP.instance.baseContext, PayActivity::class.java)
                intent.putExtra(PayActivity.PARAM_NO, presenter!!.orderData.id)
                intent.putExtra(PayActivity.PARAM_NAME, getString(R.string.baojiao_charter))
                intent.putExtra(PayActivity.PARAM_ACCOUNT, presenter!!.orderData.total_fee.toString())
                intent.putExtra(PayActivity.PARAM_POINT, presenter!!.orderData.point)
                intent.putExtra(PayActivity.PARAM_TYPE, "3")

                startActivityForResult(intent, PayActivity.PAY_REQUEST_CODE)
            }
            "cancelWithRefund" -> {
                val toCityCarIntent = Intent(this, CityCarBatchLineChooseActivity::class.java)
                startActivity(toCityCarIntent)
            }
            "cancel" -> {
                val toCityCarIntent = Intent(this, CityCarBatchLineChooseActivity::class.java)
                startActivity(toCityCarIntent)
            }
        }

    }

    /**
     * Which statuses show this button is decided in setBottomBtn; the handler itself calls
     * cancelOrder for any status.
     */
    @OnClick(R.id.btn_left)
    fun onLeftButtonClicked() {
        if (presenter == null)
            return
        presenter!!.cancelOrder(this)
    }

    @OnClick(R.id.tv_refund_detail)
    fun onRefundClicked() {
        val intent = Intent(this, PubWebView::class.java)
        intent.putExtra("param_url", "http://app.example/mobile/refund_piece.html")
        intent.putExtra("param_1", CommonUtils.getString(R.string.refund_detail))
        startActivity(intent)
    }

    /**
     * With CALL_PHONE granted, the number is called directly. Otherwise ACTION_DIAL opens the
     * dialer prefilled with the number, which needs no permission.
     */
    @OnClick(R.id.call_driver_btn)
    fun callDriver() {
        if (phoneNumber.isBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("AA", "没有电话权限")
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            return
        }
        startActivity(intent)
    }

    @OnClick(R.id.detail_small_service)
    fun callService() {
        Log.e("aaa","打电话")
        // The service number is taken from whatever text tv_service_num shows when tapped, so it
        // follows the layout or any later update to that view.
        val detailSmallService = findViewById(R.id.tv_service_num) as TextView
        val phone = detailSmallService.text.toString()
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("AA", "没有电话权限")
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            return
        }
        startActivity(intent)
    }

    /**
     * When presenter.isUpLock is set, a tips dialog is shown instead of the picker. Otherwise the
     * picker gets a City built from the order's start area id and its coordinates converted to
     * strings, and the result returns under REQUEST_START.
     */
    @OnClick(R.id.tv_edit_start)
    fun editStartPoint() {

        var toCityBusEditIntent: Intent
        if (presenter!!.isUpLock) {
            showTipsDialog()
            return
        }
        // Area and coordinates come from presenter.cityBusOrderDetail, not from the object last
        // passed to setViews.
        val cityBusOrderDetail = presenter!!.cityBusOrderDetail
        toCityBusEditIntent = Intent(this, LocationActivity::class.java)
        val city = City()
        city.id = cityBusOrderDetail.start_area_id
        city.lat = cityBusOrderDetail.start_lat.toString()
        city.lng = cityBusOrderDetail.start_lng.toString()
        toCityBusEditIntent.putExtra("city_date", city)
        toCityBusEditIntent.putExtra("param_hint", "选择上车点")
        startActivityForResult(toCityBusEditIntent, REQUEST_START)
    }

    /**
     * Mirrors editStartPoint for the drop-off end, gated by isDownLock and returning under
     * REQUEST_END.
     */
    @OnClick(R.id.tv_edit_end)
    fun editEndPoint() {

        var toCityBusEditIntent: Intent
        if (presenter!!.isDownLock) {
            showTipsDialog()
            return
        }
        val cityBusOrderDetail = presenter!!.cityBusOrderDetail
        toCityBusEditIntent = Intent(this, LocationActivity::class.java)
        val city = City()
        city.id = cityBusOrderDetail.end_area_id
        city.lat = cityBusOrderDetail.end_lat.toString()
        city.lng = cityBusOrderDetail.end_lng.toString()
        toCityBusEditIntent.putExtra("city_date", city)
        toCityBusEditIntent.putExtra("param_hint", "选择下车点")
        startActivityForResult(toCityBusEditIntent, REQUEST_END)

    }

    //定点路线不能修改地点
    private fun showTipsDialog() {
        // The dialog is lateinit so the button lambda can refer to it before create() assigns it;
        // the lambda can only run after show().
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
        builder.setTitle("提示")
        builder.setMessage("定点路线不能修改订单信息！")
        builder.setCancelable(true)
        builder.setPositiveButton("知道了") { _, _ -> dialog.dismiss() }
        dialog = builder.create()
        dialog.show()
    }

    private fun showUpSelectDialog() {
        val strings = arrayOfNulls<CharSequence>(presenter!!.busLineTicketRep.up.size)
        for (i in 0..presenter!!.busLineTicketRep.up.size - 1) {
            strings[i] = presenter!!.busLineTicketRep.up[i].place
        }
        val builder2 = AlertDialog.Builder(this, 3)
        builder2.setTitle("请选择上车地点")
        builder2.setItems(strings, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                poiInfoStart = PoiInfo()
                poiInfoStart.name = presenter!!.busLineTicketRep.up[i].place
                poiInfoStart.location = LatLng(presenter!!.busLineTicketRep.up[i].lat, presenter!!.busLineTicketRep.up[i].lng)

                tv_start_place.text = presenter!!.busLineTicketRep.up[i].place

                poiInfoEnd = PoiInfo()
                presenter!!.editOrder(this@CityBusOrderDetailActivity, poiInfoStart, poiInfoEnd)
            }
        })
        val alertDialog2 = builder2.create()
        alertDialog2.show()
    }

    private fun showDownSelectDialog() {
        val strings = arrayOfNulls<CharSequence>(presenter!!.busLineTicketRep.down.size)
        for (i in 0..presenter!!.busLineTicketRep.down.size - 1) {
            strings[i] = presenter!!.busLineTicketRep.down[i].place
        }
        val builder2 = AlertDialog.Builder(this, 3)
        builder2.setTitle("请选择下车地点")
        builder2.setItems(strings, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                poiInfoEnd = PoiInfo()
                poiInfoEnd.name = presenter!!.busLineTicketRep.down[i].place
                poiInfoEnd.location = LatLng(presenter!!.busLineTicketRep.down[i].lat, presenter!!.busLineTicketRep.down[i].lng)

                tv_end_place.text = presenter!!.busLineTicketRep.down[i].place

                poiInfoStart = PoiInfo()
                presenter!!.editOrder(this@CityBusOrderDetailActivity, poiInfoStart, poiInfoEnd)
            }
        })
        val alertDialog2 = builder2.create()
        alertDialog2.show()
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button. Both buttons refresh the
     * order, because the message says payment can show up late.
     */
    private fun showPayResultDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("支付提示")
        builder.setMessage("订单系统收款会略有延迟，支付成功之后可以刷新订单查看结果")
        builder.setPositiveButton("支付成功") { dialog, which -> presenter!!.refresh() }
        builder.setNegativeButton("支付遇到问题") { dialog, which ->
            presenter!!.refresh()
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Acts only on RESULT_OK with one of the two picker codes, and the picked PoiInfo is read from
     * the "data" extra. The other end is sent as a fresh empty PoiInfo, so each editOrder call
     * carries one chosen point. data!! throws if an OK result arrives without an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_START) {
            poiInfoStart = data!!.getParcelableExtra<PoiInfo>("data")
            // The city line shows the picked place's name and the place line its address,
            // replacing the server values until the next refresh.
            tv_start_city.text = poiInfoStart.name
            tv_start_place.text = poiInfoStart.address

            poiInfoEnd = PoiInfo()
            presenter!!.editOrder(this, poiInfoStart, poiInfoEnd)
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_END) {
            poiInfoEnd = data!!.getParcelableExtra("data")
            tv_end_city.text = poiInfoEnd.name
            tv_end_place.text = poiInfoEnd.address

            poiInfoStart = PoiInfo()
            presenter!!.editOrder(this, poiInfoStart, poiInfoEnd)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posting after super.onDestroy lets any subscriber to RefreshEvent reload once this
        // screen goes away.
        EventBus.getDefault().post(RefreshEvent())
    }

    companion object {

        /**
         * Thin wrapper that builds the intent with createIntent and starts it from the given
         * context.
         */
        fun startActivity(ctx: Context, orderId: String) {
            val intent = createIntent(ctx, orderId)
            ctx.startActivity(intent)
        }

        /**
         * The order id travels under "parameter1", where presenter.handleArgs reads it in onCreate.
         */
        fun createIntent(ctx: Context, orderId: String): Intent {
            val intent = Intent(ctx, CityBusOrderDetailActivity::class.java)
            intent.putExtra("parameter1", orderId)
            return intent
        }
    }


}
