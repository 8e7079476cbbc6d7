/*
 * Holds the start-up logic for `StartActivityPro`, calling back into that activity instead of
 * using a message handler. It posts a fixed version and client type to the version-check URL, and
 * maps a reply with `is_update` onto `UpdateModel`. A required update opens `UpdateActivity`
 * through the activity, with request code 1. Every other outcome, including failure or an empty
 * reply, goes straight to the main page with no message to the user. The animation code uses the
 * activity's `textAPPName` and `imageAPPLogo`, so those views must be set before it runs.
 */
package com.tellavel.bjxing.user

import android.annotation.SuppressLint
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.UpdateModel
import com.tellavel.bjxing.user.ui.activity.UpdateActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the activity for its whole life and reads its `lateinit` views, so it must be built after
 * they are assigned.
 */
class StartActivityProPst(val activityPro: StartActivityPro) {


    /**
     * 开场动画设置
     */
    fun startAnimation() {
        // Uses the same three animation resources as the splash activity: icon intro, text intro,
        // and a shared outro.
        val animation = AnimationUtils.loadAnimation(activityPro, R.anim.start_animation)
        val textAnimation = AnimationUtils.loadAnimation(activityPro, R.anim.start_animation_text)
        val animOut = AnimationUtils.loadAnimation(activityPro, R.anim.start_animation_out)
        animOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                activityPro.textAPPName.clearAnimation()
                activityPro.imageAPPLogo.clearAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Only the icon intro drives the switch to the outro, so the text moves with it even
            // if its own intro is still running.
            override fun onAnimationEnd(animation: Animation?) {
                activityPro.textAPPName.clearAnimation()
                activityPro.imageAPPLogo.clearAnimation()
                activityPro.textAPPName.startAnimation(animOut)
                activityPro.imageAPPLogo.startAnimation(animOut)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        activityPro.textAPPName.startAnimation(textAnimation)
        activityPro.imageAPPLogo.startAnimation(animation)
    }


    /**
     * 从网络获取版本信息
     */
    fun getVersionFromNet() {
        // Sends the version as a fixed literal; the server decides from it whether `is_update` is
        // set.
        val parms = mapOf("mobile_version" to "3.4.7", "mobile_type" to "an_user")
        TuYueAPI.postJSONString(UrlUtils.checkVersion, parms, object : TuYueAPI.TuYueCallBack {
            @SuppressLint("RestrictedApi")
            override fun success(t: JSONObject?, array: JSONArray?, result: String) {
                //json数据
                if (t == null) {
                    // A null object goes on to the next page, as a failed check does.
                    goNextPage()
                    return
                }
                val gson = GsonBuilder().create()
                // Parses the whole reply object into `UpdateModel`, and its `is_update` flag
                // chooses between the update screen and the main page.
                val updateDate: UpdateModel = gson.fromJson<UpdateModel>(t.toString(), UpdateModel::class.java)
                when (updateDate.is_update) {
                    true -> {
                        val intent = Intent(activityPro, UpdateActivity::class.java)
                        intent.putExtra("parameter1", updateDate)
                        // Started on the activity so the result arrives in
                        // `StartActivityPro.onActivityResult` under request code 1.
                        activityPro.startActivityForResult(intent, 1)
                    }
                    else -> {
                        goNextPage()
                    }
                }
            }

            // Unlike the splash activity, a failed check shows no toast and simply continues to
            // the main page.
            override fun failed(code: Int, msg: String) {
                //错误返回
                goNextPage()
            }
        }, false)
    }

    /**
     * 进入下一个页面逻辑处理
     */
    internal fun goNextPage() {
        // Closes the start screen and opens `MainActivity`, so going back from the main page does
        // not return here.
        activityPro.finish()
        activityPro.startActivity(Intent(activityPro, MainActivity::class.java))
    }


}
