/*
 * Shows a booked special-car order while the driver is on the way: the driver and car details, a
 * free-cancellation deadline, and a map with the driving route from the driver's position to a
 * destination point. The presenter comes from setPresenter and is handed the launch intent. It is
 * told to start refreshing in onCreate and to stop in onDestroy, and it calls back into setViews,
 * updateMap, the cancel methods and the changeTo methods. updateMap starts an asynchronous driving
 * search, and its result arrives in the listener set up in initViews, which draws the route, the
 * markers and the distance text. The map view's lifecycle is forwarded from onResume, onPause and
 * onDestroy.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.CancelBean
import com.tellavel.bjxing.user.model.apibean.RMLocation
import com.tellavel.bjxing.user.model.apibean.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.order.OrderCancelActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.i.PreTrip.IPreTripView
import com.tellavel.bjxing.user.ui.activity.specialcar.i.PreTrip.PreTripPresenter
import com.tellavel.bjxing.user.ui.fragment.CancelTipsFragment
import com.tellavel.bjxing.user.utils.CommonUtils
import kotlinx.android.synthetic.main.activity_special_pre_trip.*

class SpecialPreTripActivity: BaseMvpActivity<PreTripPresenter, IPreTripView>(), IPreTripView {

    // Set in initViews and used by updateMap, so it must exist before the presenter triggers any
    // map update; it is released in onDestroy.
    lateinit var routePlanSearch: RoutePlanSearch
    // Taken from the layout's map view in initViews; the route listener clears and redraws its
    // overlays on each result.
    lateinit var baiduMap: BaiduMap

    override fun showCancelDirect() {
        // Uses request code 1; onActivityResult closes this screen on RESULT_OK from any request.
        startActivityForResult(OrderCancelActivity.createIntent(presenter!!.orderId, this), 1)
    }

    override fun showCancel(cancelBean: CancelBean) {
        // The dialog gets the order id and the cancel bean's need_pay value, and is shown under
        // the tag "cancel".
        CancelTipsFragment.newInstance(presenter!!.orderId, cancelBean.need_pay)
                .show(supportFragmentManager, "cancel")
    }

    override fun changeToWaitingPage() {
        val intent = Intent(this, SpecialWaitingActivity::class.java)
        // The next screen gets the order id under this key, and finish removes this screen so that
        // back does not return to it.
        intent.putExtra("intent_params_1", presenter!!.orderId)
        startActivity(intent)
        finish()
    }

    override fun changeToTripPage() {
        val intent = Intent(this, SpecialTripActivity::class.java)
        // Same handoff as changeToWaitingPage, but to the in-trip screen.
        intent.putExtra("intent_params_1", presenter!!.orderId)
        startActivity(intent)
        finish()
    }

    override fun changeToDetailPage() {
        // finish lets the order detail page replace this screen.
        startActivity(SpecialOrderDetailActivity.createIntent(this, presenter!!.orderId))
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun setViews(orderDetail: SpecialOrderDetail) {
        tv_driver_name.text = orderDetail.driver.name
        tv_driver_rating.text = orderDetail.driver.stars.toString()
        tv_car_number.text = orderDetail.car.car_num
        tv_car_feature.text = "${orderDetail.car.color}·${orderDetail.car.model}"
        Glide.with(this).load(orderDetail.driver.avatar).error(R.drawable.ic_default_avatar).placeholder(R.drawable.ic_default_avatar)
                .into(iv_driver_avatar)
        // The click listeners are reassigned on each call, so they always use the phone number
        // from the latest orderDetail.
        iv_call.setOnClickListener {
            CommonUtils.call(orderDetail.driver.phone, this)
        }
        btn_cancel.setOnClickListener {
            // The presenter is sent the same fixed reason string on every cancel.
            presenter!!.cancel("没有原因就是想取消")
        }
        btn_help.setOnClickListener {
            CommonUtils.call(getString(R.string.service_number), this)
        }
        // free cancellation ends three minutes after the booked time
        val time = orderDetail.use_time.split(" ")[1]
        // use_time must split into a date, a space and a three-part time, because the seconds in
        // times[2] are shown unchanged.
        val times = time.split(":")
        var minute = times[1].toInt()
        var hourStr = times[0]
        // The three minutes are added to the minute field, carrying into the hour when needed. For
        // example, "2024-01-01 10:05:30" gives 10:08:30.
        minute += 3
        if (minute >= 60) {
            minute -= 60
            // The hour is parsed only on a carry, then wrapped modulo 24 and padded, so "23:58:10"
            // gives 00:01:10; otherwise the hour string is reused exactly as received.
            hourStr = ((times[0].toInt() + 1) % 24).toString().padStart(2, '0')
        }
        var minuteStr: String? = null
        // minuteStr is still null when the else branch is reached, so any minute below 10 gets a
        // leading zero; for example, 7 becomes "07".
        if (minute >= 10) {
            minuteStr = minute.toString()
        }
        else if (minuteStr == null){
            minuteStr = "0$minute"
        }
        tv_cancel_tips.text = "司机正努力赶来，请您耐心等待。您可以在$hourStr:$minuteStr:${times[2]}之前免费取消"
    }

    override fun setView(): IPreTripView {
        return this
    }

    override fun setPresenter(): PreTripPresenter {
        return PreTripPresenter()
    }

    override fun updateMap(driverLocation: RMLocation, toLocation: RMLocation) {
        // The driver's position is the start of the route and toLocation is its end; the result
        // lands later in onGetDrivingRouteResult.
        val startPoint = PlanNode.withLocation(LatLng(driverLocation.lat, driverLocation.lng))
        val endPoint = PlanNode.withLocation(LatLng(toLocation.lat, toLocation.lng))
        routePlanSearch.drivingSearch(DrivingRoutePlanOption().from(startPoint).to(endPoint))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the SDK is ready when the layout's map view is inflated.
        APP.instance.initBaiduSDK()
        setContentView(R.layout.activity_special_pre_trip)
        // Must run before the presenter calls below, because it creates baiduMap and
        // routePlanSearch, which updateMap needs.
        initViews()
        presenter!!.handleIntent(intent)
        presenter!!.startRefresh()
    }

    private fun initViews(){
        mMid?.text = "等待服务"

        baiduMap = bd_map.map
        routePlanSearch = RoutePlanSearch.newInstance()
        // Only the driving callback does any work, and only driving searches are started here.
        routePlanSearch.setOnGetRoutePlanResultListener(object: OnGetRoutePlanResultListener{
            override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
                
            }

            override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult) {
                // Collects every waypoint of the chosen route line, in step order.
                val list = ArrayList<LatLng?>()
                drivingRouteResult.routeLines?.let { ml ->
                    // only the first route line that has steps is drawn
                    for (m in ml) {
                        // Runs for each line visited, including lines skipped for having no steps,
                        // so the text ends up reflecting the last line reached.
                        updateDistanceAndTime(m.distance, m.duration)
                        // This continue applies to the outer loop, moving to the next route line
                        // when this one has no step list.
                        for (step in m.allStep ?: continue) {
                            step.wayPoints?.let { list.addAll(it) }
                        }
                        break
                    }

                    // With no waypoints, the map is left showing whatever it had before.
                    if (list.isEmpty()) return@let
                    // Clearing first removes the previous route and markers, so each refresh shows
                    // only one route.
                    baiduMap.clear()
                    baiduMap.addOverlay(PolylineOptions().width(5).color(CommonUtils.getColor(R.color.blue)).points(list))
                    // The first waypoint gets the car icon and the last gets the pin.
                    drawStartAndDest(list[0]!!, list.last()!!)
                    var builder = LatLngBounds.Builder()
                    for (latLon in list) {
                        builder = builder.include(latLon)
                    }
                    val bounds = builder.build()
                    // Fits the camera so that every waypoint lies within the map view's current
                    // pixel size.
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, bd_map.width, bd_map.height))
                }
            }

            override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {

            }

            override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {

            }

            override fun onGetTransitRouteResult(p0: TransitRouteResult?) {

            }

            override fun onGetWalkingRouteResult(p0: WalkingRouteResult?) {

            }
        })

        btn_share.setOnClickListener {
            ToastUtils.showShort("正在开发中...")
        }
        btn_police.setOnClickListener {
            ToastUtils.showShort("正在开发中...")
        }
    }

    private fun drawStartAndDest(start: LatLng, dest: LatLng) {
        // The car marker sits at the driver's end of the route, and the pin below marks the
        // destination end.
        val car = BitmapDescriptorFactory.fromResource(R.mipmap.img_car)
        val carOption = MarkerOptions().position(start).icon(car)
        baiduMap.addOverlay(carOption)

        val pin = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)
        val pinOption = MarkerOptions().position(dest).icon(pin)
        baiduMap.addOverlay(pinOption)
    }

    private fun updateDistanceAndTime(distance: Int, duration: Int) {
        // Integer division gives whole kilometres and whole minutes; for example, 5400 and 750
        // give "距您5公里" and "预计12分钟到达".
        tv_distance_time.text = "距您${distance/1000}公里"
        tv_price.text = "预计${duration/60}分钟到达"

        var spannableString = SpannableString(tv_distance_time.text)
        var cyan = CommonUtils.getColor(R.color.sandybrown)
        // The span skips the two-character prefix and the two-character suffix, so only the number
        // is coloured, "5" in the example.
        spannableString.setSpan(ForegroundColorSpan(cyan), 2, spannableString.length - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv_distance_time.text = spannableString
        spannableString = SpannableString(tv_price.text)
        cyan = CommonUtils.getColor(R.color.sandybrown)
        // The suffix here is four characters long, so again only the number, "12", is coloured.
        spannableString.setSpan(ForegroundColorSpan(cyan), 2, spannableString.length - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv_price.text = spannableString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the route search and the map view, then tells the presenter to stop refreshing.
        routePlanSearch.destroy()
        bd_map.onDestroy()
        presenter!!.stopRefresh()
    }
    override fun onResume() {
        super.onResume()
        // The map view needs the activity's resume and pause calls forwarded to it.
        bd_map.onResume()
    }
    override fun onPause() {
        super.onPause()
        bd_map.onPause()
    }
}
