// The view accessors that Kotlin Android Extensions generated for layout activity_take_bus_order_commit.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_take_bus_order_commit

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tellavel.bjxing.user.R

/**
 * Every read below calls findViewById again, so the accessors never hold a stale view across
 * setContentView. They also never save the search cost.
 */
inline val Activity.tv_car_price: TextView get() = findViewById<TextView>(R.id.tv_car_price)
/**
 * This RecyclerView comes from the support library, so it matches a layout that declares the
 * support class. A layout using another RecyclerView class at this id fails the cast.
 */
inline val Activity.carTypeList: RecyclerView get() = findViewById<RecyclerView>(R.id.carTypeList)
inline val Activity.tv_start_pos: TextView get() = findViewById<TextView>(R.id.tv_start_pos)
inline val Activity.tv_end_pos: TextView get() = findViewById<TextView>(R.id.tv_end_pos)
inline val Activity.tv_miles: TextView get() = findViewById<TextView>(R.id.tv_miles)
inline val Activity.ll_add_passager_btn: View get() = findViewById<View>(R.id.ll_add_passager_btn)
/**
 * Returns the EditText itself. Its text is read through the text property at the moment of the
 * call, so a caller sees whatever is typed then.
 */
inline val Activity.et_remart: EditText get() = findViewById<EditText>(R.id.et_remart)
inline val Activity.tv_finish: View get() = findViewById<View>(R.id.tv_finish)
inline val Activity.tv_delete: View get() = findViewById<View>(R.id.tv_delete)
inline val Activity.rl_time_choose: View get() = findViewById<View>(R.id.rl_time_choose)
inline val Activity.rl_start: View get() = findViewById<View>(R.id.rl_start)
inline val Activity.rl_end: View get() = findViewById<View>(R.id.rl_end)
inline val Activity.tv_submit_btn: View get() = findViewById<View>(R.id.tv_submit_btn)
/**
 * Reading isChecked through this accessor each time always gives the box's current state, since no
 * copy of the view is kept.
 */
inline val Activity.is_need_ticket: CheckBox get() = findViewById<CheckBox>(R.id.is_need_ticket)
inline val Activity.tv_start_pos_detail: TextView get() = findViewById<TextView>(R.id.tv_start_pos_detail)
inline val Activity.tv_end_pos_detail: TextView get() = findViewById<TextView>(R.id.tv_end_pos_detail)
inline val Activity.textTime: TextView get() = findViewById<TextView>(R.id.textTime)
inline val Activity.tv_user_num: TextView get() = findViewById<TextView>(R.id.tv_user_num)
/**
 * Typed LinearLayout, so child views can be added to or removed from it directly without a cast.
 */
inline val Activity.ll_passager_root: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_passager_root)
