// The view accessors that Kotlin Android Extensions generated for layout activity_special_line_pro.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_special_line_pro

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tellavel.bjxing.user.R

/**
 * The lookup only works after setContentView. Before that the activity has no view tree holding
 * this id.
 */
inline val Activity.rcc: RecyclerView get() = findViewById<RecyclerView>(R.id.rcc)
/**
 * These are typed as plain View, so callers get only View members such as listeners and
 * visibility. Using a subclass method needs an explicit cast.
 */
inline val Activity.start_city: View get() = findViewById<View>(R.id.start_city)
inline val Activity.dest_city: View get() = findViewById<View>(R.id.dest_city)
inline val Activity.start_time: View get() = findViewById<View>(R.id.start_time)
inline val Activity.filter_start_station: View get() = findViewById<View>(R.id.filter_start_station)
inline val Activity.filter_dest_station: View get() = findViewById<View>(R.id.filter_dest_station)
inline val Activity.filter_start_time: View get() = findViewById<View>(R.id.filter_start_time)
