/*
 * Shows the details of one rental car type and lets the user confirm it. onCreate reads the car id
 * from the intent, requests that type's details, and parses the response's "data" object with Gson
 * into rentCarBean. It then writes the name, seats, styled price lines, descriptions and image
 * into the layout. rentCarBean is set only inside the success callback, so fillView must not run
 * before that callback.
 */
package com.tellavel.bjxing.user.ui.activity.charter

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.tellavel.lib_core.utils.ScreenManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.RentCarBean
import com.tellavel.bjxing.user.ui.activity.BaseActivity

import org.json.JSONArray
import org.json.JSONObject

class RentCarCommitActivity :
        BaseActivity() {
    /**
     * Assigned only in getCarInfo's success callback; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rentCarBean: RentCarBean
    private lateinit var mCarType: String
    /**
     * Sent as the id query parameter: an id of 7 requests carTypeDetail + "?id=7".
     */
    private lateinit var mCarID: String

    private fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rent_car_commit)
        enableBack()
        setTitleMid("车型详情")
        initView()
        // initListener runs right after the request starts, without waiting for a response, so the
        // commit button works even before the details arrive.
        initData()
        initListener()
    }



    private fun initData() {
        // Both extras are stored in non-null String properties, so the intent must carry car_type
        // and car_id.
        mCarType = intent.getStringExtra("car_type")
        mCarID = intent.getStringExtra("car_id")
        getCarInfo()
    }

    private fun getCarInfo() {
        // The map stays empty because the id travels only in the URL.
        val mapPost = HashMap<String, String>();
        TuYueAPI.Factory.getJSONString(UrlUtils.carTypeDetail + "?id=" + mCarID, mapPost, object : TuYueAPI.TuYueCallBack {
            override fun success(obj: JSONObject?, array: JSONArray?, s: String) {
                // obj is forced non-null and must contain a "data" object. fillView runs only
                // after parsing succeeds.
                rentCarBean = Gson().fromJson(obj!!.optJSONObject("data").toString(), RentCarBean::class.java)
                fillView()
            }

            override fun failed(code: Int, s: String) {
                // On failure rentCarBean stays unset and the views keep their layout content.
                ToastUtils.showShort("获取车型出错，稍后重试！")
            }
        })


    }

    private fun fillView() {
        findViewById<TextView>(R.id.rent_car_type).text = rentCarBean.name
        findViewById<TextView>(R.id.rent_car_seats).text = rentCarBean.seats
        var startPice =
                rentCarBean.fir_start_price.toString() + "元起步"
        var spanString: SpannableStringBuilder = SpannableStringBuilder(startPice)
        var span = AbsoluteSizeSpan(18, true)
        // The span covers only the price's own characters. For a price whose toString is "150", it
        // spans indices 0 to 3 and leaves the suffix at its normal size.
        spanString.setSpan(span, 0, rentCarBean.fir_start_price.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.rent_car_totall_fee).text = spanString
        var content =
                rentCarBean.fir_kilometre_price.toString() + "元/公里" + "(超出里程)"
        var spanString1 = SpannableStringBuilder(content)
        var span1 = AbsoluteSizeSpan(18, true)

        spanString1.setSpan(span1, 0, rentCarBean.fir_kilometre_price.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // The offsets are taken from the text, so they cover "超出里程" whatever the price length:
        // "3.5元/公里(超出里程)" puts 超 at index 8 and ) at index 12.
        val overStart = content.indexOf("超出里程")
        spanString1.setSpan(AbsoluteSizeSpan(18, true), overStart, overStart + "超出里程".length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Colours only the first character of the price black.
        spanString1.setSpan(ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.rent_car_other_fee).text = spanString1
        // Joins the two descriptions as lines numbered 1 and 2.
        findViewById<TextView>(R.id.rent_car_fee_desc).text = "1." + rentCarBean.fee_desc + "\n" + "2." + rentCarBean.other_desc
        Glide.with(this@RentCarCommitActivity).load(rentCarBean.img).placeholder(resources.getDrawable(R.mipmap.bjx_ci_logo_2)).into(findViewById<ImageView>(R.id.rent_car_img))
    }

    private fun initListener() {
        findViewById<Button>(R.id.rent_car_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Asks ScreenManager to close CharterCarTypeShowActivity, then finishes this
                // activity.
                ScreenManager.getScreenManager().closeActivity(CharterCarTypeShowActivity::class.java)
                this@RentCarCommitActivity.finish()
            }

        })
    }


}
