// The view accessors that Kotlin Android Extensions generated for layout fragment_rent_special_car.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.fragment_rent_special_car

import android.support.v4.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.tellavel.bjxing.user.R

/**
 * Inside a Fragment subclass, a member or local named list wins over this extension. This accessor
 * is then reached only through an explicit receiver or an aliased import.
 */
inline val Fragment.list: PullToRefreshRecyclerView get() = view!!.findViewById<PullToRefreshRecyclerView>(R.id.list)
inline val Fragment.ll_title_select: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_title_select)
/**
 * Each read calls view!!, which throws NullPointerException while the fragment has no view, such
 * as before onCreateView or after onDestroyView.
 */
inline val Fragment.tv_title_icon: TextView get() = view!!.findViewById<TextView>(R.id.tv_title_icon)
inline val Fragment.tv_order_type: TextView get() = view!!.findViewById<TextView>(R.id.tv_order_type)
