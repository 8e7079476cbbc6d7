/*
 * Shows a Baidu map that follows the device's position and opens three other screens from tappable
 * areas. onCreate sets things up in a fixed order: SDK, layout, tap targets, then map. The map
 * setup starts a LocationClient, and its inner listener writes every fix into the shared
 * mBaiduMap. The MapView receives this screen's resume, pause and destroy calls, and onDestroy
 * stops the location client.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R

class SpecialCarActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initMapView during onCreate and read again in onDestroy to stop the updates.
     */
    lateinit var mLocClient: LocationClient
    lateinit var mBaiduMap: BaiduMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the SDK is ready by the time the layout's MapView is
        // inflated.
        APP.getInstance().initBaiduSDK()
        setContentView(R.layout.activity_special_car)
        initTitle()
        initMapView()
    }

    private fun initTitle() {
        enableBack()
        findViewById<LinearLayout>(R.id.airport_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.now_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.later_area).setOnClickListener(this)
    }

    private fun initMapView() {
        findViewById<MapView>(R.id.map_view).showZoomControls(false)
        mBaiduMap = findViewById<MapView>(R.id.map_view).map
        // Zoom 17 is set once here; the listener later moves only the centre and leaves the zoom
        // alone.
        val status = MapStatusUpdateFactory.zoomTo(17f)
        mBaiduMap.setMapStatus(status)
        // The location layer must be on for setMyLocationData in the listener to show the
        // position; onDestroy turns it off again.
        mBaiduMap.isMyLocationEnabled = true

        //1 初始化LocationClient类
        //声明LocationClient类
        mLocClient = LocationClient(applicationContext)
        //注册监听函数
        mLocClient.registerLocationListener(MyLocationListenner())
        //2 配置定位SDK参数
        val option = LocationClientOption()
        option.setOpenGps(true)// 打开gps
        // bd09ll is the coordinate system the Baidu map draws in, so latitude and longitude pass
        // straight into LatLng without conversion.
        option.setCoorType("bd09ll")

        // Asks for a fix every 1000 ms, so onReceiveLocation keeps firing for as long as the
        // client runs.
        option.setScanSpan(1000)

        mLocClient.setLocOption(option)
        //3 启动sdk
        mLocClient.start()
    }

    /**
     * 定位SDK监听函数
     */
    inner class MyLocationListenner : BDAbstractLocationListener() {
        /**
         * Kept per listener instance; with the single listener registered above, only the very
         * first fix recentres the map.
         */
        private var isFirstLoc = true

        override fun onReceiveLocation(location: BDLocation?) {
            // Skips the update when the map view can't be found.
            findViewById<MapView>(R.id.map_view) ?: return
            if (location == null)
                return
            val locData = MyLocationData.Builder()
                    .accuracy(100.0f)
                    .accuracy(location.radius)
                    .latitude(location.latitude)
                    .longitude(location.longitude).build()
            mBaiduMap.setMyLocationData(locData)
            // Later fixes move only the marker, so a user who drags the map isn't pulled back
            // every second.
            if (isFirstLoc) {
                isFirstLoc = false
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                        LatLng(location.latitude, location.longitude)))
            }
        }
    }

    override fun onDestroy() {
        mLocClient.stop()
        mBaiduMap.isMyLocationEnabled = false
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.airport_area -> {
                startActivity(Intent(this, PickOffAirportActivity::class.java))
            }
            R.id.now_area -> {
                // Both now_area and later_area open UseCarActivity; only now_area sets
                // IS_RIGHT_NOW to true, and later_area leaves the extra out.
                startActivity(Intent(this, UseCarActivity::class.java)
                        .putExtra(UseCarActivity.IS_RIGHT_NOW, true))
            }
            R.id.later_area -> {
                startActivity(Intent(this, UseCarActivity::class.java))
            }
        }
    }
}
