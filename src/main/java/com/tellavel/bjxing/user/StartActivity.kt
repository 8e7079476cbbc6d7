/*
 * Runs the splash screen: it plays the intro animation on the app name and icon and, at the same
 * time, asks the server whether this version needs an update. The network callbacks do not touch
 * the UI themselves. They post one of three message codes to `handler`, which either opens
 * `UpdateActivity` or moves on to the main page. When an update screen is shown, its result comes
 * back through `onActivityResult` with request code 1. `RESULT_OK` continues to the main page, and
 * any other result closes the splash without opening it.
 */
package com.tellavel.bjxing.user

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.basicbean.UpdateModel
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.activity.UpdateActivity

import org.jetbrains.anko.find
import org.json.JSONArray
import org.json.JSONObject

class StartActivity : BaseActivity() {
    /**
     * Message codes that `handler` switches on; the three values must stay distinct or two
     * outcomes would take the same branch.
     */
    val CODE_UDATE = 1
    val CODE_NOUPDATE = 2
    val CODE_NET_ERROR = 3
    var curVersionCode = ""
    /**
     * Set in the success callback before `CODE_UDATE` is posted, and read by `handler` when it
     * builds the update intent, so parsing must come before the message is sent.
     */
    var updateDate: UpdateModel? = null

    /**
     * `Handler()` binds to the Looper of the thread that builds the activity, so whatever thread
     * the network callback runs on, the branches below run there.
     */
    private val handler = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CODE_UDATE -> {
                    val intent = Intent(this@StartActivity, UpdateActivity::class.java)
                    intent.putExtra("parameter1",updateDate)
                    // Request code 1 must match the branch in `onActivityResult` that decides
                    // whether to continue or close.
                    startActivityForResult(intent,1)
                }
                CODE_NOUPDATE -> goNextPage()
                // A failed check shows a toast but still lets the user into the app.
                CODE_NET_ERROR -> {
                    APP.instance.showToast("当前网络出问题了，请稍后再试~")
                    goNextPage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The animation starts before the version check, so the two run side by side, and
        // `goNextPage` may be reached during any animation stage.
        startAnimation()
        checkVersion()
    }

    private fun checkVersion() {
        // The version sent to the server is this fixed string, not the value from the installed
        // package.
        curVersionCode = "3.4.7"
        getVersionFromNet()
    }

    /**
     * 从网络获取版本信息
     */
    private fun getVersionFromNet() {
        val parms = mapOf("mobile_version" to curVersionCode.toString(), "mobile_type" to "an_user")
        TuYueAPI.postJSONString(UrlUtils.checkVersion, parms, object : TuYueAPI.TuYueCallBack {
            @SuppressLint("RestrictedApi")
            override fun success(t: JSONObject?, array: JSONArray?, result: String) {
                //json数据
                if (t == null) {
                    // With no JSON object the reply is treated like a network error, so start-up
                    // still reaches the main page.
                    handler.sendEmptyMessage(CODE_NET_ERROR)
                    return
                }
                val gson = GsonBuilder().create()
                var msg = Message.obtain()
                // Gson maps the whole reply object onto `UpdateModel`; for example, a reply whose
                // `is_update` is true posts `CODE_UDATE`, and false posts `CODE_NOUPDATE`.
                updateDate = gson.fromJson<UpdateModel>(t.toString(), UpdateModel::class.java)
                if (updateDate!!. is_update) {
                    msg.what = CODE_UDATE
                } else {
                    msg.what = CODE_NOUPDATE
                }
                handler.sendMessage(msg)
            }

            // Any transport or server failure takes the same path as a reply with no JSON object.
            override fun failed(code: Int, msg: String) {
                //错误返回
                val msg = Message.obtain()
                msg.what = CODE_NET_ERROR
                handler.sendMessage(msg)
            }
        }, false)
    }


    /**
     * 进入下一个页面逻辑处理
     */
    internal fun goNextPage() {
        // Stops whichever intro or outro animation is still running on the two views before the
        // splash closes.
        find<TextView>(R.id.app_name).clearAnimation()
        find<ImageView>(R.id.app_icon).clearAnimation()
        finish()
        startActivity(Intent(this@StartActivity, MainActivity::class.java))
    }

    /**
     * 开场动画设置
     */
    fun startAnimation() {
        // Three animations: an intro for the icon, an intro for the text, and one shared outro
        // used for both views.
        val animation = AnimationUtils.loadAnimation(this@StartActivity, R.anim.start_animation)
        val textAnimation = AnimationUtils.loadAnimation(this@StartActivity, R.anim.start_animation_text)
        val animOut = AnimationUtils.loadAnimation(this@StartActivity, R.anim.start_animation_out)
        animOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                find<TextView>(R.id.app_name).clearAnimation()
                find<ImageView>(R.id.app_icon).clearAnimation()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Only the icon intro has a listener, so its end moves both views to the outro,
            // whether or not the text intro has finished.
            override fun onAnimationEnd(animation: Animation?) {
                find<TextView>(R.id.app_name).clearAnimation()
                find<ImageView>(R.id.app_icon).clearAnimation()
                find<TextView>(R.id.app_name).startAnimation(animOut)
                find<ImageView>(R.id.app_icon).startAnimation(animOut)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        find<TextView>(R.id.app_name).startAnimation(textAnimation)
        find<ImageView>(R.id.app_icon).startAnimation(animation)
    }
    override fun onPause() {
        super.onPause()
    }

    /**
     * Only request code 1, the update screen, is handled; a cancelled or back-pressed update
     * closes the splash without reaching the main page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> goNextPage()
                    else -> {
                        finish()
                    }
                }
            }

        }
    }
}
