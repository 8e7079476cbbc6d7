// The view accessors that Kotlin Android Extensions generated for layout activity_charter_order_detail.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_charter_order_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cjj.MaterialRefreshLayout
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.view.CarTimeView

/**
 * Each accessor calls findViewById on the activity every time it is read, with no caching. It
 * finds the view only after setContentView has shown this layout, so code that touches a view
 * often can hold it in a local variable.
 */
inline val Activity.refresher_charter: MaterialRefreshLayout get() = findViewById<MaterialRefreshLayout>(R.id.refresher_charter)
/**
 * The cast to EditText happens where the value is used, so the layout's view with this id must
 * really be an EditText.
 */
inline val Activity.edt_rating_driver: EditText get() = findViewById<EditText>(R.id.edt_rating_driver)
/**
 * A RecyclerView shows nothing until the activity gives it a layout manager and an adapter.
 */
inline val Activity.fee_area: RecyclerView get() = findViewById<RecyclerView>(R.id.fee_area)
/**
 * car_time_view and car_time further down are different ids: this one is typed as CarTimeView, the
 * other only as View.
 */
inline val Activity.car_time_view: CarTimeView get() = findViewById<CarTimeView>(R.id.car_time_view)
inline val Activity.charter_icon: ImageView get() = findViewById<ImageView>(R.id.charter_icon)
inline val Activity.img_driver_icon: ImageView get() = findViewById<ImageView>(R.id.img_driver_icon)
inline val Activity.tv_order_title: TextView get() = findViewById<TextView>(R.id.tv_order_title)
/**
 * activity_city_bus_order_detail declares a tv_order_no on Activity as well, so a file that
 * imports both packages' accessors finds the name ambiguous; import from one package only.
 */
inline val Activity.tv_order_no: TextView get() = findViewById<TextView>(R.id.tv_order_no)
inline val Activity.tv_order_pp_address: TextView get() = findViewById<TextView>(R.id.tv_order_pp_address)
inline val Activity.tv_order_go_address: TextView get() = findViewById<TextView>(R.id.tv_order_go_address)
inline val Activity.tv_dating_time: TextView get() = findViewById<TextView>(R.id.tv_dating_time)
inline val Activity.tv_start_title: TextView get() = findViewById<TextView>(R.id.tv_start_title)
inline val Activity.tv_end_title: TextView get() = findViewById<TextView>(R.id.tv_end_title)
inline val Activity.tv_car_info: TextView get() = findViewById<TextView>(R.id.tv_car_info)
inline val Activity.charter_car_type: TextView get() = findViewById<TextView>(R.id.charter_car_type)
inline val Activity.text_driver_name: TextView get() = findViewById<TextView>(R.id.text_driver_name)
inline val Activity.text_driver_tel: TextView get() = findViewById<TextView>(R.id.text_driver_tel)
inline val Activity.from_time_day: TextView get() = findViewById<TextView>(R.id.from_time_day)
inline val Activity.from_time_hour: TextView get() = findViewById<TextView>(R.id.from_time_hour)
inline val Activity.end_time_day: TextView get() = findViewById<TextView>(R.id.end_time_day)
inline val Activity.end_time_hour: TextView get() = findViewById<TextView>(R.id.end_time_hour)
/**
 * The accessors from here down are typed only as View, enough for visibility and click listeners;
 * text calls need a cast.
 */
inline val Activity.text_rate_driver: View get() = findViewById<View>(R.id.text_rate_driver)
inline val Activity.charter_text_pay_order: View get() = findViewById<View>(R.id.charter_text_pay_order)
inline val Activity.charter_text_pay_later: View get() = findViewById<View>(R.id.charter_text_pay_later)
inline val Activity.car_time: View get() = findViewById<View>(R.id.car_time)
inline val Activity.charter_price_area: View get() = findViewById<View>(R.id.charter_price_area)
/**
 * A rename of an id in the layout breaks the matching R.id reference here, which must then be
 * updated along with the property name.
 */
inline val Activity.charter_rate_area: View get() = findViewById<View>(R.id.charter_rate_area)
inline val Activity.dating_time_area: View get() = findViewById<View>(R.id.dating_time_area)
inline val Activity.dating_time_divider: View get() = findViewById<View>(R.id.dating_time_divider)
inline val Activity.fl_divider: View get() = findViewById<View>(R.id.fl_divider)
inline val Activity.ll_car_area: View get() = findViewById<View>(R.id.ll_car_area)
inline val Activity.ll_down: View get() = findViewById<View>(R.id.ll_down)
inline val Activity.ll_pay_btn: View get() = findViewById<View>(R.id.ll_pay_btn)
