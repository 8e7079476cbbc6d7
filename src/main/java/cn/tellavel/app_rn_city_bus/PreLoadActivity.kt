/*
 * Routed start-up screen that shows the preload layout. On API 23 and above it opens the system
 * settings page for drawing over other apps when that permission is missing. The answer comes back
 * to onActivityResult under request code 1; if the permission is still not granted then,
 * MainActivity is started and this screen finishes.
 */
package cn.tellavel.app_rn_city_bus

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/rn/citybus/preload")
class PreLoadActivity : AppCompatActivity() {
    private val OVERLAY_PERMISSION_REQ_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_rn_city_bus_activity_pre_load)
        checkDev()
    }

    // Asks for the overlay permission when it has not been granted yet
    private fun checkDev() {
        var canDraw = false
        if (Build.VERSION.SDK_INT >= 23) {
            canDraw = Settings.canDrawOverlays(this)
        } else {
            canDraw = true
        }
        // Below API 23 canDraw is always true, so the settings page opens only on API 23 and
        // above.
        if (!canDraw && Build.VERSION.SDK_INT >= 23) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }
    }
}
