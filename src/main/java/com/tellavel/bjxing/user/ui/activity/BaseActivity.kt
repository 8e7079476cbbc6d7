/*
 * Gives screens shared behaviour. setContentView registers the activity with ScreenManager and
 * binds optional title-bar views, which the title helpers then fill in, doing nothing when a
 * layout lacks them. getLocation starts repeated location requests whose results reach subclasses
 * through onLocationGet; onStop stops them, and onDestroy hides the progress indicator and
 * unregisters the screen. Resume and pause are reported to MobclickAgent.
 */
package com.tellavel.bjxing.user.ui.activity

import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.tellavel.lib_core.utils.ScreenManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.utils.ProgressUtil
import com.umeng.analytics.MobclickAgent

open class BaseActivity:FragmentActivity()
{
    /**
     * These title-bar views are looked up by id in setContentView. Each stays null when the layout
     * has no view with that id, and every helper below then returns early.
     */
    internal var mLeft: TextView?=null
    internal var mRight: TextView?=null
    internal var mMid: TextView?=null
    internal var mRightIcon :ImageView?=null
    var user:TYUser?=null
    /**
     * Holds the layout resource id passed to setContentView, as decimal text; it is empty until
     * then.
     */
    var actRedIDStr=""

     /**
      * Each getLocation call creates a new client here. It stays null until then, which
      * stopLocation checks for.
      */
     var  mLocationClient :LocationClient?=null
    /**
     * Call this before any title-bar helper. The views are bound only here, so helpers called
     * earlier find null and do nothing.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // This push is paired with popActivity in onDestroy.
        ScreenManager.getScreenManager().pushActivity(this)

        mLeft=  findViewById(R.id.left)
        mMid=findViewById(R.id.mid)
        mRight= findViewById(R.id.right)
        mRightIcon=findViewById(R.id.right_icon)
        actRedIDStr=layoutResID.toString()

      }

    /**
     * Shows the left title view and finishes the activity when it is tapped. The overload below
     * takes a custom click handler instead.
     */
    open fun enableBack()
    {
        if(mLeft==null){return}
        mLeft!!.setOnClickListener(object :View.OnClickListener
        {
            override fun onClick(p0: View?) {
                finish()
            }

         })
        mLeft!!.visibility = View.VISIBLE
    }

    open fun enableBack(onClickListener: View.OnClickListener)
    {
        if(mLeft==null){return}
        mLeft!!.setOnClickListener(onClickListener)
        mLeft!!.visibility = View.VISIBLE
    }


    /**
     * The String and Int overloads differ only in taking literal text or a string resource. With a
     * null listener, the view is shown but taps do nothing.
     */
    protected fun setRightFunction(txt:String,listener: View.OnClickListener?)
    {
        if(mRight==null){return}
        mRight!!.text=txt
        mRight!!.setOnClickListener(listener)
        mRight!!.visibility = View.VISIBLE
    }

    protected fun setRightFunction(txt:Int,listener: View.OnClickListener?)
    {
        if(mRight==null){return}
        mRight!!.setText(txt)
        mRight!!.setOnClickListener(listener)
        mRight!!.visibility = View.VISIBLE
    }

    /**
     * Unlike setRightFunction, this requires a non-null listener.
     */
    protected fun setRightIcon(res: Int, listener: View.OnClickListener)
    {
        if(mRightIcon==null){return}
        mRightIcon!!.setImageResource(res)
        mRightIcon!!.setOnClickListener(listener)
        mRightIcon!!.visibility = View.VISIBLE
    }

    protected fun setTitleMid(res:Int)
    {
        if(mMid==null){return}
        mMid!!.setText(res)
    }

    /**
     * A null title leaves the middle view empty.
     */
    protected fun setTitleMid(res:String?)
    {
        if(mMid==null){return}
        mMid!!.text = res
    }


    fun toast(s: String){
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }
    fun toast(res: Int){
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
    }

    /**
     * Subclasses call this to start tracking, and results reach onLocationGet through
     * MyLocationListener. onStop stops the client, so a screen that wants updates again after
     * returning must call this again.
     */
    protected fun getLocation()
    {
        mLocationClient = LocationClient(applicationContext)
        mLocationClient!!.registerLocationListener(MyLocationListener())
        var option =  LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位模式，高精度
        option.setCoorType("bd09ll")//设置返回的定位结果坐标系

        // The interval is in milliseconds, so 1000 means the listener fires about once a second
        // while the client runs.
        option.setScanSpan(1000)//设置发起定位请求的间隔

        option.setIsNeedAddress(true)//设置是否需要地址信息

        option.isOpenGps = true//设置是否使用gps

        option.setLocationNotify(true)//设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true)//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true)//设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false)//设置是否在stop的时候杀死定位SDK的进程

        option.SetIgnoreCacheException(false)//设置是否收集CRASH信息

        mLocationClient!!.setLocOption(option)

        mLocationClient!!.start()


    }
    /**
     * Reports the screen to MobclickAgent. This call and the one in onPause must stay paired.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    /**
     * Updates therefore end whenever the activity leaves the screen, not only when it is
     * destroyed.
     */
    override fun onStop() {
        super.onStop()
        stopLocation()
    }

    fun stopLocation()
    {
        if (mLocationClient != null) {
            mLocationClient!!.stop()
        }
    }
    /**
     * Unregisters from ScreenManager to balance the push in setContentView, after
     * ProgressUtil.hide is called.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProgressUtil.hide()
        ScreenManager.getScreenManager().popActivity(this)

    }


    /**
     * 实现定位回调监听
     */
     inner class MyLocationListener : BDAbstractLocationListener() {
        /**
         * onLocationGet runs before any checks, so subclasses receive every result, failed ones
         * included. The rest of this method only writes a summary to the log.
         */
        override fun onReceiveLocation(location: BDLocation) {
            onLocationGet(location)
            //Receive Location
            val  sb =  StringBuffer( 256)
            sb.append("time : ")

            sb.append(location.time)
            sb.append("\nerror code : ")
            sb.append(location.locType)
            sb.append("\nlatitude : ")
            sb.append(location.latitude)
            sb.append("\nlontitude : ")
            sb.append(location.longitude)
            sb.append("\nradius : ")
            sb.append(location.radius)
            // Extra fields are appended only for the matched result type. Type codes not listed
            // here log just the common fields above.
            if (location.locType == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ")
                sb.append(location.getSpeed())// 单位：公里每小时
                sb.append("\nsatellite : ")
                sb.append(location.getSatelliteNumber())
                sb.append("\nheight : ")
                sb.append(location.getAltitude())// 单位：米
                sb.append("\ndirection : ")
                sb.append(location.getDirection())// 单位度
                sb.append("\naddr : ")
                sb.append(location.getAddrStr())
                sb.append("\ndescribe : ")
                sb.append("gps定位成功")

            } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ")
                sb.append(location.getAddrStr())
                //运营商信息

                sb.append("\noperationers : ")
                sb.append(location.getOperators())
                sb.append("\ndescribe : ")
                sb.append("网络定位成功")
            } else if (location.locType == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ")
                sb.append("离线定位成功，离线定位结果也是有效的")
            } else if (location.locType == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ")
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因")
            } else if (location.locType == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ")
                sb.append("网络不同导致定位失败，请检查网络是否通畅")
            } else if (location.locType == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ")
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机")
            }
            // The summary is only logged and is not used anywhere else.
            Log.i("BaiduLocationApiDem", sb.toString())
        }
    }

    /**
     * This empty hook is called for every location result. Overrides should read location.locType
     * to tell a successful fix from a failure before using the coordinates.
     */
    protected open fun onLocationGet(location: BDLocation) {


    }


}
