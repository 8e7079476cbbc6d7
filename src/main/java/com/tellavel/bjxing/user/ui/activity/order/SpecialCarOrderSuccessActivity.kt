/*
 * Shows a booked special-car order: the driver's name, plate and car text and the call button's
 * number are filled in from the integer extra "car_type", and a map follows the user's live
 * location. onCreate must call init, initFakeDatas and initMapView in that order. initMapView
 * creates mBaiduMap and mLocClient, which MyLocationListenner and onDestroy then use. The location
 * client reports a fix every 1000 ms to the listener. The listener moves the location marker on
 * each fix but recentres the map only on the first one. Going back closes screens until
 * MainActivity is on top.
 */
package com.tellavel.bjxing.user.ui.activity.order

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.support.v4.app.ActivityCompat
import android.widget.TextView

import cn.tellavel.lib_core.utils.ScreenManager

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

class SpecialCarOrderSuccessActivity : BaseActivity() {

    /**
     * Assigned in initMapView. onDestroy and the location listener read it, so it must be set
     * before either of them runs.
     */
    lateinit var mBaiduMap: BaiduMap
    lateinit var mLocClient: LocationClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_car_order_successed)
        init()
        initFakeDatas()
        initMapView()
    }

    /**
     * Stops location updates before turning off the location layer, so that no further fix is
     * pushed to a map whose layer is disabled.
     */
    override fun onDestroy() {
        mLocClient.stop()
        mBaiduMap.isMyLocationEnabled = false
        super.onDestroy()
    }

    private fun initFakeDatas() {
        // A missing extra counts as 1. A value other than 0, 1 or 2 matches no branch, so the
        // views keep their layout content.
        val carType = intent.getIntExtra("car_type", 1)
        when (carType) {
            0 -> {
                findViewById<TextView>(R.id.name).text = "宇宙一哥"
                findViewById<TextView>(R.id.car_no).text = "云A**105 大众帕萨特"
                // The number is kept as the button's tag; the click listener below reads it back
                // with a String cast.
                findViewById<ImageView>(R.id.call).tag = "13000000000"
            }
            1 -> {
                findViewById<TextView>(R.id.name).text = "示例司机"
                findViewById<TextView>(R.id.car_no).text = "云A**7AZ 奔驰G级AMG"
                findViewById<ImageView>(R.id.call).tag = "13000000000"
            }
            2 -> {
                findViewById<TextView>(R.id.name).text = "示例司机2号"
                findViewById<TextView>(R.id.car_no).text = "云F**542 奥迪A8L"
                findViewById<ImageView>(R.id.call).tag = "13000000000"
            }
        }
        // Places the call directly when CALL_PHONE is granted. Otherwise it switches to
        // ACTION_DIAL, which only opens the dialer with the number filled in.
        findViewById<ImageView>(R.id.call).setOnClickListener { v ->
            var phone = v.tag as String

            var intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            }
            startActivity(intent)
        }
    }


    private fun initMapView() {
        findViewById<MapView>(R.id.map_view).showZoomControls(false)
        mBaiduMap = findViewById<MapView>(R.id.map_view).map
        // Zoom is set to 17 before the location layer is turned on, so the first fix is shown at
        // that scale.
        val msu = MapStatusUpdateFactory.zoomTo(17.0f)
        mBaiduMap.setMapStatus(msu)
        mBaiduMap.isMyLocationEnabled = true
        // 定位初始化
        mLocClient = LocationClient(applicationContext)
        mLocClient.registerLocationListener(MyLocationListenner())
        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        option.setCoorType("bd09ll") // 设置坐标类型
        // The client asks for a new fix every 1000 ms until onDestroy stops it.
        option.setScanSpan(1000)
        mLocClient.locOption = option
        mLocClient.start()
    }

    /**
     * 定位SDK监听函数
     */
    inner class MyLocationListenner : BDLocationListener {

        /**
         * Belongs to this listener instance. It is cleared on the first usable fix, so later fixes
         * never move the camera.
         */
        private var isFirstLoc = true // 是否首次定位

        override fun onReceiveLocation(location: BDLocation?) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || findViewById<MapView>(R.id.map_view) == null) {
                // Fixes that arrive null, or after the map view can no longer be found, are
                // dropped.
                return
            }

            // The accuracy radius is passed on so the marker can show how precise the fix is.
            val locData = MyLocationData.Builder()
                    .accuracy(location.radius)
                    .latitude(location.latitude)
                    .longitude(location.longitude).build()
            mBaiduMap.setMyLocationData(locData)

            // Only the first fix recentres the map. After that the marker moves but the camera
            // stays where the user left it.
            if (isFirstLoc) {
                isFirstLoc = false
                val ll = LatLng(location.latitude, location.longitude)
                val u = MapStatusUpdateFactory.newLatLng(ll)
                mBaiduMap.animateMapStatus(u)
            }
        }
    }


    private fun init() {
    }


    /**
     * Back does more than finish this screen: it closes every screen above MainActivity.
     */
    override fun enableBack() {
        ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity::class.java.simpleName)
    }

}
