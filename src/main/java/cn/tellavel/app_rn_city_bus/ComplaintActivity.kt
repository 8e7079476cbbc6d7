/*
 * Routed screen for filing a complaint. It hosts the React page "complaint" with the core, token,
 * image picker and environment React packages, and passes the orderID intent extra as its starting
 * bundle. It also serves as the image picker's permission callback: the listener given to
 * setPermissionListener is kept and receives later runtime permission results.
 */
package cn.tellavel.app_rn_city_bus

import android.os.Bundle
import android.util.Log

import cn.tellavel.app_rn_city_bus.base.BaseRnActivity
import cn.tellavel.app_rn_city_bus.module.EnvironmentPackage

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.ReactPackage
import com.facebook.react.modules.core.PermissionListener
import com.facebook.react.shell.MainReactPackage
import com.imagepicker.ImagePickerPackage
import com.imagepicker.permissions.OnImagePickerPermissionsCallback
import com.tellavel.lib_base.token.TokenPackage

@Route(path = "/rn/citybus/complaint")
class ComplaintActivity : BaseRnActivity(), OnImagePickerPermissionsCallback {
    override fun addReactPackages(): MutableList<ReactPackage> =
        mutableListOf(
            MainReactPackage(),
            TokenPackage(),
            ImagePickerPackage(),
            EnvironmentPackage())

    override fun addBundle(): Bundle {
        Log.e("======", intent.getStringExtra("orderID") ?: "null")
        return Bundle().apply {
            // When the intent has no orderID extra, the key is still put, with a null value.
            putString("orderID", intent.getStringExtra("orderID"))
        }
    }

    override fun initReactPage(): String = "complaint"

    private var listener: PermissionListener? = null

    override fun setPermissionListener(listener: PermissionListener) {
        this.listener = listener
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The listener stays null until the image picker registers one; until then only the
        // superclass sees the result.
        listener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
