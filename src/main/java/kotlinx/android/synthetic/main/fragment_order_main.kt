// The view accessors that Kotlin Android Extensions generated for layout fragment_order_main.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.fragment_order_main

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.tellavel.bjxing.user.R

/**
 * view!! throws NullPointerException whenever the fragment has no view, that is before
 * onCreateView returns one and after onDestroyView. These accessors are only usable between those
 * calls.
 */
inline val Fragment.head_title: TextView get() = view!!.findViewById<TextView>(R.id.head_title)
inline val Fragment.vp_container: ViewPager get() = view!!.findViewById<ViewPager>(R.id.vp_container)
inline val Fragment.tb_subTab: TabLayout get() = view!!.findViewById<TabLayout>(R.id.tb_subTab)
