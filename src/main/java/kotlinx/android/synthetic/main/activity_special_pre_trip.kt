// The view accessors that Kotlin Android Extensions generated for layout activity_special_pre_trip.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_special_pre_trip

import android.app.Activity
import android.view.View
import com.baidu.mapapi.map.MapView
import android.widget.ImageView
import android.widget.TextView
import com.tellavel.bjxing.user.R

/**
 * Each property is an extension on Activity that looks up its id in the current content view on
 * every access. Reading several fields in a row repeats the search for each one.
 */
inline val Activity.tv_driver_name: TextView get() = findViewById<TextView>(R.id.tv_driver_name)
inline val Activity.tv_driver_rating: TextView get() = findViewById<TextView>(R.id.tv_driver_rating)
inline val Activity.tv_car_number: TextView get() = findViewById<TextView>(R.id.tv_car_number)
inline val Activity.tv_car_feature: TextView get() = findViewById<TextView>(R.id.tv_car_feature)
inline val Activity.iv_driver_avatar: ImageView get() = findViewById<ImageView>(R.id.iv_driver_avatar)
inline val Activity.iv_call: ImageView get() = findViewById<ImageView>(R.id.iv_call)
inline val Activity.btn_cancel: View get() = findViewById<View>(R.id.btn_cancel)
inline val Activity.btn_help: View get() = findViewById<View>(R.id.btn_help)
inline val Activity.tv_cancel_tips: TextView get() = findViewById<TextView>(R.id.tv_cancel_tips)
/**
 * The MapView comes from the Baidu map SDK imported above. The cast holds only while the layout
 * places that class at this id, otherwise each read throws ClassCastException.
 */
inline val Activity.bd_map: MapView get() = findViewById<MapView>(R.id.bd_map)
/**
 * Buttons typed as View expose only View members such as listeners and visibility. Calling
 * anything more specific needs a cast.
 */
inline val Activity.btn_share: View get() = findViewById<View>(R.id.btn_share)
inline val Activity.btn_police: View get() = findViewById<View>(R.id.btn_police)
inline val Activity.tv_distance_time: TextView get() = findViewById<TextView>(R.id.tv_distance_time)
inline val Activity.tv_price: TextView get() = findViewById<TextView>(R.id.tv_price)
