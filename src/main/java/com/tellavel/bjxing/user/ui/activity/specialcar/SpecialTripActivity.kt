/*
 * Shows a special-car trip in progress. It fills in a driver and car card, the fare, and a map of
 * the driving route from the driver's position to the destination. The presenter from setPresenter
 * reads the launch intent and, while refreshing, sends data back through setViews, updatePrice and
 * updateMap. updateMap only starts an asynchronous driving search. The listener set in initViews
 * later redraws the route and markers, fits the camera and fills in the distance and time text.
 * When the presenter calls changeToOrderDetail, this screen opens the order detail page and
 * closes.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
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
import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.apibean.RMLocation
import com.tellavel.bjxing.user.model.apibean.SpecialOrderDetail
import com.tellavel.bjxing.user.ui.activity.base.BaseMvpActivity
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity
import com.tellavel.bjxing.user.ui.activity.specialcar.i.Trip
import com.tellavel.bjxing.user.utils.CommonUtils

class SpecialTripActivity : BaseMvpActivity<Trip.TripPresenter, Trip.ITripView>(), Trip.ITripView {

    override fun setView(): Trip.ITripView = this

    override fun setPresenter(): Trip.TripPresenter = Trip.TripPresenter()

    override fun setViews(orderDetail: SpecialOrderDetail) {
        findViewById<TextView>(R.id.tv_driver_name).text = orderDetail.driver.name
        findViewById<TextView>(R.id.tv_driver_rating).text = orderDetail.driver.stars.toString()
        findViewById<TextView>(R.id.tv_car_number).text = orderDetail.car.car_num
        // Shows color and model joined by a middle dot, for example "白·轿车".
        findViewById<TextView>(R.id.tv_car_feature).text = "${orderDetail.car.color}·${orderDetail.car.model}"
        Glide.with(this@SpecialTripActivity)
                .load(orderDetail.driver.avatar)
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar)
                .into(findViewById<ImageView>(R.id.iv_driver_avatar))
        findViewById<ImageView>(R.id.iv_call).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CommonUtils.call(orderDetail.driver.phone, this@SpecialTripActivity)
            }
        })
        // The help button dials the service number from string resources, not a number from the
        // order.
        findViewById<Button>(R.id.btn_help).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonUtils.call(getString(R.string.service_number), this@SpecialTripActivity)
            }
        })
    }

    override fun updatePrice(fee: Double, isTaxi: Boolean) {
        // Taxi fares come from the meter, so a fixed notice replaces the amount.
        if (isTaxi) {
            findViewById<TextView>(R.id.tv_price).text = "请以计价器金额为准"
        } else {
            val string = SpannableString(fee.toString() + "元")
            // The span ends at length - 1 so the trailing "元" keeps the default color: for 12.5
            // the text "12.5元" has length 5, and the span 0..4 colors only "12.5".
            string.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.sandybrown)), 0, string.length - 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            findViewById<TextView>(R.id.tv_price).text = string
        }
    }

    /**
     * Set in initViews; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var baiduMap: BaiduMap
    /**
     * One search instance serves every refresh, and every result goes to the listener registered
     * in initViews.
     */
    lateinit var routePlanSearch: RoutePlanSearch

    /**
     * Only sends the request; the map and distance text change later, in onGetDrivingRouteResult.
     */
    override fun updateMap(driverLocation: RMLocation, toLocation: RMLocation) {
        Log.e("=====", "更新地图！！")
        val from = PlanNode.withLocation(LatLng(driverLocation.lat, driverLocation.lng))
        val to = PlanNode.withLocation(LatLng(toLocation.lat, toLocation.lng))
        val option = DrivingRoutePlanOption().from(from).to(to)
        routePlanSearch.drivingSearch(option)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK is initialized before setContentView, so it is ready before the layout with the
        // MapView is inflated.
        APP.instance.initBaiduSDK()
        setContentView(R.layout.activity_special_trip)

        // initViews runs before the presenter starts, so baiduMap and routePlanSearch are already
        // set when updateMap is first called.
        initViews()
        presenter!!.handleIntent(intent)
        presenter!!.startRefresh()
    }

    private fun initViews() {
        mMid?.text="服务中"
        enableBack()
        baiduMap = findViewById<MapView>(R.id.bd_map).map
        routePlanSearch = RoutePlanSearch.newInstance()
        routePlanSearch.setOnGetRoutePlanResultListener(object : OnGetRoutePlanResultListener {
            override fun onGetDrivingRouteResult(result: DrivingRouteResult) {
                // If there are no route lines, the map and the distance text are left as they are.
                val routeLines = result.routeLines ?: return
                val points: MutableList<LatLng> = arrayListOf()
                // Only the first route line that has steps is drawn
                for (routeLine in routeLines) {
                    Log.e("=====", "更新距离！！")
                    // This is called for each line checked up to the one that is drawn, so the
                    // text ends up showing the drawn line's figures.
                    updateDistanceAndTime(routeLine.distance, routeLine.duration)
                    // The continue in the iterable moves on to the next route line when this one
                    // has no steps; the inner continue skips a step that has no way points.
                    for (step in routeLine.allStep ?: continue) {
                        points.addAll(step.wayPoints ?: continue)
                    }
                    break
                }
                // With no points, the previous drawing stays on screen.
                if (points.isEmpty()) return
                // Clearing first removes the last refresh's polyline and markers, so each update
                // replaces the overlays instead of adding to them.
                baiduMap.clear()
                baiduMap.addOverlay(PolylineOptions().width(5)
                        .color(CommonUtils.getColor(R.color.blue))
                        .points(points))
                // The first way point gets the car icon and the last gets the destination pin.
                drawStartAndDest(points[0], points.last())
                // Builds bounds around every point, which newLatLngBounds fits into the MapView's
                // current width and height so the whole route is visible.
                var builder = LatLngBounds.Builder()
                for (point in points) {
                    builder = builder.include(point)
                }
                val update = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                                                 findViewById<MapView>(R.id.bd_map).width,
                                                 findViewById<MapView>(R.id.bd_map).height)
                baiduMap.animateMapStatus(update)
            }
            override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {}

            override fun onGetTransitRouteResult(result: TransitRouteResult?) {}

            override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {}

            override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {}

            override fun onGetBikingRouteResult(result: BikingRouteResult?) {}
        })
    }

    private fun drawStartAndDest(start: LatLng, last: LatLng) {
        val startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.img_car)
        val startMarker = MarkerOptions().position(start).icon(startIcon)
        baiduMap.addOverlay(startMarker)
        val endIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin)
        val destMarker = MarkerOptions().position(last).icon(endIcon)
        baiduMap.addOverlay(destMarker)
    }

    /**
     * Distance is in meters and time in seconds, and integer division truncates both: 999 m shows
     * 0 km and 119 s shows 1 minute.
     */
    private fun updateDistanceAndTime(distance: Int, time: Int) {
        findViewById<TextView>(R.id.tv_distance_time).text = "距终点${distance/1000}公里\n预计行驶${time/60}分钟到达"
        val string = SpannableString(findViewById<TextView>(R.id.tv_distance_time).text)
        // The prefix "距终点" is 3 chars and "公里\n预计行驶" is 7. For 12345 m and 1500 s the text
        // "距终点12公里\n预计行驶25分钟到达" is 18 chars long. The first span 3..5 colors "12", and the second
        // runs from 3+2+7=12 to 18-4=14, coloring "25" but not the trailing "分钟到达".
        string.setSpan(ForegroundColorSpan(CommonUtils.getColor(R.color.sandybrown)), 3, 3 + (distance/1000).toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        string.setSpan(
                ForegroundColorSpan(CommonUtils.getColor(R.color.sandybrown)),
                3 + (distance/1000).toString().length + 7,
                string.length - 4,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_distance_time).text = string
    }

    /**
     * RESULT_OK from any request code closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            finish()
    }

    /**
     * Releases the route search and the map view, and stops the presenter's refresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        routePlanSearch.destroy()
        findViewById<MapView>(R.id.bd_map).onDestroy()
        presenter!!.stopRefresh()
    }

    /**
     * MapView needs the activity's resume and pause forwarded to it.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.bd_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.bd_map).onPause()
    }

    /**
     * Finishing means Back from the detail page does not return to this trip screen.
     */
    override fun changeToOrderDetail(id: String) {
        startActivity(SpecialOrderDetailActivity.createIntent(this@SpecialTripActivity, id))
        finish()
    }
}
