/*
 * Acts as a permission gate for start-up. It builds a centred icon-and-name layout in code, then
 * asks for phone-state, call, storage-write and fine-location permissions through EasyPermissions.
 * The version check in `StartActivityProPst` starts only once all of these are held, either at
 * launch or after the user grants them. A denial closes the screen with a toast. The presenter
 * starts the update screen on this activity, so its result comes back here through
 * `onActivityResult`.
 */
package com.tellavel.bjxing.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.tellavel.bjxing.user.utils.ToastSingle

import org.jetbrains.anko.dimen
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

import pub.devrel.easypermissions.EasyPermissions

class StartActivityPro : Activity(), EasyPermissions.PermissionCallbacks {
    /**
     * Hands the system's permission result to EasyPermissions, which calls `onPermissionsGranted`
     * or `onPermissionsDenied` below.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Denying any requested permission ends start-up here, without opening the main page.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        //没有权限的回调
        ToastSingle.showToast("正常使用该程序需要您先赋予定位，写存储权限", this)
        finish()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        p.getVersionFromNet()
        //有权限回调
    }

    /**
     * Assigned at the end of `initViews`, so `initViews` must run before any permission path calls
     * into it.
     */
    lateinit var p: StartActivityProPst

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: `checkHasPermission` can call `p` at once, so the views and presenter
        // must already exist.
        initViews()
        checkHasPermission()
    }

    /**
     * Public so that the presenter's animation code can reach them; both are assigned inside
     * `initViews`.
     */
    lateinit var textAPPName: TextView
    lateinit var imageAPPLogo: ImageView
    private fun checkHasPermission() {
        // Request code 100 keeps the permission request apart from update request code 1 handled
        // in `onActivityResult`.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            p.getVersionFromNet()
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的位置，读写SD卡权限,拨打袋电话",
                    100, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun initViews() {
        verticalLayout() {
            gravity = Gravity.CENTER
            //APP图标
            imageAPPLogo = imageView {
                imageResource = R.mipmap.bjx_ic_logo_1
            }.lparams {
                width = dimen(R.dimen.icon_huge)
                height = dimen(R.dimen.icon_huge)
            }

            //app名字
            textAPPName = textView {
                // `px2sp` converts 48 pixels to scaled pixels, the unit `setTextSize(Float)`
                // expects.
                setTextSize(px2sp(48))
                textResource = R.string.app_name
            }.lparams {
                topMargin = dimen(R.dimen.common_padding_20)
            }
        }
        // Created after both views are assigned, because the presenter reads them from this
        // activity.
        p = StartActivityProPst(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    // Request code 1 is the update screen started by the presenter; `RESULT_OK`
                    // continues to the main page and anything else closes the splash.
                    Activity.RESULT_OK -> p.goNextPage()
                    else -> {
                        finish()
                    }
                }
            }

        }
    }
}
