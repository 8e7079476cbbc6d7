// The view accessors that Kotlin Android Extensions generated for layout activity_special_order_detail.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_special_order_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.cjj.MaterialRefreshLayout
import com.tellavel.bjxing.user.R

/**
 * A star import of this package together with another package declaring an accessor of the same
 * name makes each use of that name ambiguous. A name as short as icon or refresher then needs an
 * aliased import.
 */
inline val Activity.fee_area: RecyclerView get() = findViewById<RecyclerView>(R.id.fee_area)
/**
 * The cast to the library's MaterialRefreshLayout holds only while the layout declares that class
 * at this id. Any other class there makes each read throw ClassCastException.
 */
inline val Activity.refresher: MaterialRefreshLayout get() = findViewById<MaterialRefreshLayout>(R.id.refresher)
inline val Activity.text_order_no: TextView get() = findViewById<TextView>(R.id.text_order_no)
inline val Activity.car_area: View get() = findViewById<View>(R.id.car_area)
inline val Activity.icon: ImageView get() = findViewById<ImageView>(R.id.icon)
inline val Activity.car_type: TextView get() = findViewById<TextView>(R.id.car_type)
inline val Activity.car_num: TextView get() = findViewById<TextView>(R.id.car_num)
inline val Activity.price_area: View get() = findViewById<View>(R.id.price_area)
/**
 * Like every accessor here, this runs a fresh findViewById per read. Setting the rating and then
 * reading it back costs two tree walks unless the view is kept in a local.
 */
inline val Activity.rating_driver: RatingBar get() = findViewById<RatingBar>(R.id.rating_driver)
inline val Activity.rate_area: View get() = findViewById<View>(R.id.rate_area)
inline val Activity.text_driver_name: TextView get() = findViewById<TextView>(R.id.text_driver_name)
inline val Activity.text_driver_tel: TextView get() = findViewById<TextView>(R.id.text_driver_tel)
inline val Activity.img_driver_icon: ImageView get() = findViewById<ImageView>(R.id.img_driver_icon)
/**
 * This one and tv_complaint are typed View, not TextView. Only View members such as click
 * listeners and visibility reach callers without a cast.
 */
inline val Activity.text_rate_driver: View get() = findViewById<View>(R.id.text_rate_driver)
inline val Activity.edt_rating_driver: EditText get() = findViewById<EditText>(R.id.edt_rating_driver)
inline val Activity.tv_complaint: View get() = findViewById<View>(R.id.tv_complaint)
inline val Activity.text_pay_order: TextView get() = findViewById<TextView>(R.id.text_pay_order)
inline val Activity.text_order_title: TextView get() = findViewById<TextView>(R.id.text_order_title)
inline val Activity.text_order_pp_time: TextView get() = findViewById<TextView>(R.id.text_order_pp_time)
inline val Activity.text_order_pp_address: TextView get() = findViewById<TextView>(R.id.text_order_pp_address)
inline val Activity.text_order_go_address: TextView get() = findViewById<TextView>(R.id.text_order_go_address)
