/*
 * Lets the user edit their name, sex and head image, and saves them to the server. initData fills
 * the form from the stored user, initListener tracks sex taps and opens the head picker, and
 * onActivityResult keeps the picked file path. The save button checks the input. It then either
 * uploads the picture through the QiNiuPicUtils singleton or skips the upload. Both paths end in
 * mHandler as a what=1 message, and the handler posts the change, reloads the user and closes the
 * screen. sexType and headImgPath are the state shared across these steps.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.UserSettingKeyList
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.activity.setting.SettingHeadPopActivity
import com.tellavel.bjxing.user.utils.QiNiuPicUtils

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

class UserInfoActivity : BaseActivity() {

    /**
     * Local path of a newly picked head image, set only in onActivityResult; while empty, save
     * skips the upload and sends no avatar.
     */
    var headImgPath: String = ""
    /**
     * Holds MAN or WOMAN; set from the loaded user, from radio taps and again on save, and an
     * empty value stops the save with a toast.
     */
    var sexType: String = ""
    var userName: String = ""

    companion object {
        val REQUEST_CODE = 10
        val WOMAN = "0"
        val MAN = "1"
    }

    /**
     * Both save paths meet here: with no new picture, obj is an empty string; after an upload, it
     * is the key from upSuccess. The Handler is built when the activity object is created, so the
     * request is started on that thread's looper.
     */
    internal var mHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            1 -> {
                val path = msg.obj as String
                var param = mapOf(
                        "username" to findViewById<EditText>(R.id.user_name).text.toString(),
                        "sex" to sexType.toString()
                )
                // Example: with no new picture the map holds only username and sex; after an
                // upload it also holds avatar set to the key. param is a read-only Map in a var,
                // so += builds a new map.
                if (!TextUtils.isEmpty(path)){
                    param += mapOf("avatar" to path.toString())
                }
                TuYueAPI.postJSONString(
                        UrlUtils.getChangeUserInfoUrl(),
                        param,
                        object : TuYueAPI.TuYueCallBack {
                            override fun success(data: JSONObject?, dataArray: JSONArray?, rsp: String) {
                                APP.getInstance().showToast("用户信息保存成功")
                                // Reloads the user from the server and saves it locally before
                                // closing; the screen closes even if that reload fails.
                                TYUser.loadFromNet(object : IResultListener {
                                    override fun done(result: Array<out Any>) {
                                        (result[0] as TYUser).save()
                                        finish()
                                    }

                                    override fun error(msg: String) {
                                        finish()
                                    }

                                })
                            }

                            // On failure the screen stays open with the entered values, so save
                            // can be tapped again.
                            override fun failed(code: Int, msg: String) {
                                APP.getInstance().showToast("用户信息保存失败")
                            }

                        }
                )
            }
        }
        // Returning false marks the message as not handled by this callback, so
        // Handler.handleMessage still runs, which does nothing in a plain Handler.
        false
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        initViews()
        initData()
        initListener()
    }

    private fun initViews() {
        enableBack()
        setTitleMid(R.string.user_info_title)
        setRightFunction(R.string.save, object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.user_name).text)) {
                    APP.getInstance().showToast("请输出姓名")
                    return
                }
                // rb_man is checked first, so it wins; if neither button is checked, sexType keeps
                // its earlier value from initData or the radio listener.
                val rbMan = findViewById<RadioButton>(R.id.rb_man)
                if (rbMan.isChecked) {
                    sexType = MAN
                } else {
                    val rbWoman = findViewById<RadioButton>(R.id.rb_woman)
                    if (rbWoman.isChecked) {
                        sexType = WOMAN
                    }
                }
                if (TextUtils.isEmpty(sexType)) {
                    APP.getInstance().showToast("请选择性别")
                    return
                }
                val upPic = QiNiuPicUtils.getInstance()
                if (TextUtils.isEmpty(headImgPath)){
                    val message = Message.obtain()
                    message.what = 1
                    message.obj = ""
                    mHandler.sendMessage(message)
                }else{
                    // The singleton lets go of this listener, and so of this screen, once the
                    // upload has answered.
                    upPic.onUpSuccessListener = object: QiNiuPicUtils.OnUpSuccessListener {
                        override fun upSuccess(qnImageKey: String?) {
                            // Clears the shared listener only if it is still this one, so a
                            // listener set by a later tap is not dropped.
                            if (upPic.onUpSuccessListener === this) upPic.onUpSuccessListener = null
                            val message = Message.obtain()
                            message.what = 1
                            message.obj = qnImageKey
                            mHandler.sendMessage(message)
                        }
                    }
                    upPic.upPicToQN(headImgPath)
                }
            }
        })
    }


    private fun initData() {
        // Fills the form from the stored user; the error callback leaves the fields as they are.
        TYUser.load(true, object : IResultListener {
            override fun done(result: Array<out Any>) {
                val user = result[0] as TYUser
                Glide.with(APP.getInstance().mContext).load(user.avatar).placeholder(R.mipmap.fake_user_head).error(R.mipmap.fake_user_head).into(findViewById<ImageView>(R.id.iv_imageview))
                findViewById<EditText>(R.id.user_name).setText(user.username)
                // Any sex value other than WOMAN, empty included, shows the man button checked.
                if (WOMAN == user.sex) {
                    findViewById<RadioGroup>(R.id.rg_sex_radio).check(R.id.rb_woman)
                } else {
                    findViewById<RadioGroup>(R.id.rg_sex_radio).check(R.id.rb_man)
                }
                // Copied directly because these check() calls may run before initListener
                // registers the change listener.
                sexType = user.sex
                findViewById<EditText>(R.id.tv_phone_number).setText(user.phone)
            }

            override fun error(msg: String) {

            }

        })
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_imageview).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 1000 is the request code onActivityResult matches.
                startActivityForResult(Intent(APP.getInstance().context, SettingHeadPopActivity::class.java), 1000)
            }
        })
        // Any checked id other than rb_woman counts as MAN.
        findViewById<RadioGroup>(R.id.rg_sex_radio).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_woman) {
                sexType = WOMAN
            } else {
                sexType = MAN
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only request 1000 with result code 8 and an IMAGE_PATH extra; any other result
        // leaves headImgPath and the shown image unchanged.
        if (requestCode == 1000 &&
                resultCode == 8 &&
                data != null &&
                data.hasExtra("IMAGE_PATH")) {
            var path: String = data.getStringExtra("IMAGE_PATH")
            headImgPath = path
            // Shows the picked file right away; the upload itself waits until save is tapped.
            Glide.with(this).load(File(headImgPath)).into(findViewById<ImageView>(R.id.iv_imageview))
            UserSettingKeyList.SetInUserSettingSp("headIcon", headImgPath)
        }
    }
}
