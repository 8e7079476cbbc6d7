// The view accessors that Kotlin Android Extensions generated for layout activity_more.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_more

import android.app.Activity
import android.widget.LinearLayout
import com.tellavel.bjxing.user.R

/**
 * Each accessor reads the view again through findViewById on every use, with nothing cached. It
 * finds a view only after setContentView has given the activity a layout that holds that id.
 */
inline val Activity.view_more_help: LinearLayout get() = findViewById<LinearLayout>(R.id.view_more_help)
inline val Activity.view_more_clause: LinearLayout get() = findViewById<LinearLayout>(R.id.view_more_clause)
inline val Activity.view_more_comment: LinearLayout get() = findViewById<LinearLayout>(R.id.view_more_comment)
inline val Activity.view_more_about_us: LinearLayout get() = findViewById<LinearLayout>(R.id.view_more_about_us)
inline val Activity.view_more_feedback: LinearLayout get() = findViewById<LinearLayout>(R.id.view_more_feedback)
