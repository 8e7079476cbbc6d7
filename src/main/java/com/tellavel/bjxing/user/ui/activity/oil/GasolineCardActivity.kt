/*
 * Shows a fuel card screen as a two-page ViewPager, with a pay page and a payment history page,
 * and two hand-built tabs above it. initViews sets the title and tab clicks and highlights the
 * left tab; initDatas posts to UrlUtils.apiFuelInfo and sets up the pager. A successful reply with
 * a non-empty fuel_card creates both fragments and gives them to InnerPagerAdapter; otherwise a
 * toast shows the server message. Tab clicks and pager swipes both go through showTab, so the tab
 * styling follows the visible page.
 */
package com.tellavel.bjxing.user.ui.activity.oil

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.fragment.oil.GasolinePayFragment
import com.tellavel.bjxing.user.ui.fragment.oil.GasolinePayHistoryFragment
import com.tellavel.bjxing.user.utils.CommonUtils
import com.tellavel.bjxing.user.utils.LogUtils
import org.json.JSONArray
import org.json.JSONObject

class GasolineCardActivity : BaseActivity() {
    /**
     * Created in initDatas; the success callback replaces its list.
     */
    lateinit var adapter: InnerPagerAdapter
    /**
     * Index 0 is the pay fragment and index 1 the history fragment; the tab handlers and
     * onPageSelected rely on this order.
     */
    val fragmentList = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gasoline_card)

        initViews()
        initDatas()
    }

    private fun initDatas() {
        // The request is posted with an empty parameter map.
        TuYueAPI.Factory.postJSONString(UrlUtils.apiFuelInfo,
                mapOf<String, String>(),
                object : TuYueAPI.TuYueCallBack {
                    override fun success(optJSON: JSONObject?, optJSONArray: JSONArray?,
                                         optStr: String) {
                        // run makes the optString calls below read from the response object.
                        optJSON!!.run {
                            val fuelCard = optString("fuel_card")
                            // A missing or empty fuel_card shows the reply's msg, or
                            // R.string.error_msg when msg is absent.
                            if (TextUtils.isEmpty(fuelCard)) {
                                LogUtils.toast(this@GasolineCardActivity,
                                        optString("msg",
                                                this@GasolineCardActivity.getString(R.string.error_msg)))
                            } else {
                                fragmentList.add(GasolinePayFragment.newInstance(fuelCard))
                                fragmentList.add(GasolinePayHistoryFragment.newInstance())
                                // notifyDataSetChanged makes the pager read the new count of 2 and
                                // create both pages.
                                adapter.innerList = fragmentList
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    // On failure only a toast is shown and the pager stays empty.
                    override fun failed(code: Int, msg: String) {
                        LogUtils.toast(this@GasolineCardActivity, msg)
                    }
                })

        // The adapter starts with an empty list, so the pager shows no pages until success.
        adapter = InnerPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float,
                                                positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Page 0 selects the left tab; any other page selects the right one.
                        showTab(position == 0)
                    }
                })
    }

    private fun initViews() {
        enableBack()
        setTitleMid(R.string.gasoline_card)
        findViewById<View>(R.id.sub_tab_1).setOnClickListener {
            showTab(true)
            // Changing currentItem also fires onPageSelected, which calls showTab again with the
            // same value.
            findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        }
        findViewById<View>(R.id.sub_tab_2).setOnClickListener {
            showTab(false)
            findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        }
        // Highlights the left tab at start, matching page 0.
        showTab(true)
    }

    /**
     * Each tab view holds a text and a bottom_line; the chosen tab gets themeColor and a visible
     * line, and the other gets gray and INVISIBLE, which keeps its space.
     */
    fun showTab(isTabLeft: Boolean) {
        val textView1 = findViewById<View>(R.id.sub_tab_1).findViewById<TextView>(R.id.text)
        val bottom1 = findViewById<View>(R.id.sub_tab_1).findViewById<View>(R.id.bottom_line)
        textView1.setTextColor(
                if (isTabLeft) CommonUtils.getColor(R.color.themeColor) else CommonUtils.getColor(
                        R.color.gray))
        bottom1.visibility = if (isTabLeft) View.VISIBLE else View.INVISIBLE

        val textView2 = findViewById<View>(R.id.sub_tab_2).findViewById<TextView>(R.id.text)
        val bottom2 = findViewById<View>(R.id.sub_tab_2).findViewById<View>(R.id.bottom_line)
        textView2.setTextColor(
                if (isTabLeft) CommonUtils.getColor(R.color.gray) else CommonUtils.getColor(
                        R.color.themeColor))
        bottom2.visibility = if (isTabLeft) View.INVISIBLE else View.VISIBLE

        // The labels are set again on every call, not only once.
        textView1.text = getString(R.string.gasoline_charge)
        textView2.text = getString(R.string.gasoline_charge_history)
    }

    /**
     * Pager adapter backed by a plain list that the activity can swap for another.
     */
    class InnerPagerAdapter : FragmentPagerAdapter {
        constructor(fm: FragmentManager) : super(fm)

        var innerList: ArrayList<Fragment> = ArrayList()
        override fun getItem(position: Int): Fragment? {
            // The pager only asks for positions below getCount, so get stays inside the list.
            return innerList.get(position)
        }

        override fun getCount(): Int {
            return innerList.size
        }
    }
}
