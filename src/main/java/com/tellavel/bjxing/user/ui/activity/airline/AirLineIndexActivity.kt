/*
 * Shows two tabbed pages of AirlineContentFragment, one per direction. The pager asks the adapter
 * for each page by position, and the tab bar takes its labels from the adapter's titles.
 */
package com.tellavel.bjxing.user.ui.activity.airline

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * 机场巴士: the airport-line booking, one tab to the airport and one to the city.
 */
class AirLineIndexActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airline_index)
        enableBack()
        setTitleMid(R.string.air_line_title)
        // titles and types pair up by index, with 0 meaning to the airport and 1 to the city.
        // getCount reads only types, so the two arrays must keep the same length.
        val titles = arrayOf(getString(R.string.air_line_to_airport), getString(R.string.air_line_to_city))
        val types = intArrayOf(AirlineContentFragment.TYPE_TO_AIRPORT, AirlineContentFragment.TYPE_TO_CITY)
        val pager = findViewById<ViewPager>(R.id.vp_airline)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // that position yet.
            override fun getItem(position: Int): Fragment = AirlineContentFragment.newInstance(types[position])
            override fun getCount(): Int = types.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        // Builds one tab per page from getPageTitle and keeps tab and page selection in step.
        findViewById<TabLayout>(R.id.tb_airline).setupWithViewPager(pager)
    }
}
