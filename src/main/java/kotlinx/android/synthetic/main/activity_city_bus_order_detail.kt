// The view accessors that Kotlin Android Extensions generated for layout activity_city_bus_order_detail.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_city_bus_order_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cjj.MaterialRefreshLayout
import com.tellavel.bjxing.user.R

/**
 * The id is refresher here, not refresher_charter as in the charter layout, so code shared between
 * the two screens cannot use one accessor name.
 */
inline val Activity.refresher: MaterialRefreshLayout get() = findViewById<MaterialRefreshLayout>(R.id.refresher)
/**
 * right and the btn_ accessors are TextViews, so their labels can change as well as their clicks.
 */
inline val Activity.right: TextView get() = findViewById<TextView>(R.id.right)
inline val Activity.tv_status: TextView get() = findViewById<TextView>(R.id.tv_status)
/**
 * Also declared for activity_charter_order_detail on the same receiver; importing both packages
 * makes the name ambiguous.
 */
inline val Activity.tv_order_no: TextView get() = findViewById<TextView>(R.id.tv_order_no)
inline val Activity.tv_start_city: TextView get() = findViewById<TextView>(R.id.tv_start_city)
inline val Activity.tv_start_place: TextView get() = findViewById<TextView>(R.id.tv_start_place)
inline val Activity.tv_end_city: TextView get() = findViewById<TextView>(R.id.tv_end_city)
inline val Activity.tv_end_place: TextView get() = findViewById<TextView>(R.id.tv_end_place)
inline val Activity.tv_start_time: TextView get() = findViewById<TextView>(R.id.tv_start_time)
/**
 * Typed as LinearLayout, so callers can add or remove child rows through its ViewGroup methods.
 */
inline val Activity.ll_seats: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_seats)
inline val Activity.ll_user: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_user)
inline val Activity.tv_user_count: TextView get() = findViewById<TextView>(R.id.tv_user_count)
inline val Activity.tv_total_price: TextView get() = findViewById<TextView>(R.id.tv_total_price)
inline val Activity.tv_total_distance: TextView get() = findViewById<TextView>(R.id.tv_total_distance)
inline val Activity.detail_driver_name: TextView get() = findViewById<TextView>(R.id.detail_driver_name)
inline val Activity.detail_car_info: TextView get() = findViewById<TextView>(R.id.detail_car_info)
inline val Activity.tv_ticket_info: TextView get() = findViewById<TextView>(R.id.tv_ticket_info)
/**
 * The two edit entries are typed only as View; a text change needs a cast.
 */
inline val Activity.tv_edit_start: View get() = findViewById<View>(R.id.tv_edit_start)
inline val Activity.tv_edit_end: View get() = findViewById<View>(R.id.tv_edit_end)
inline val Activity.btn_left: TextView get() = findViewById<TextView>(R.id.btn_left)
inline val Activity.btn_right: TextView get() = findViewById<TextView>(R.id.btn_right)
