/*
 * Shows all orders split into four tabs: all, processing, complete and cancel. setOrderShowModel
 * fills mFragmentList and mTitleList in the same order, so each index pairs an OrderListFragment
 * type with its title. MyPagerAdapter serves pages from the fragment list and titles from the
 * outer title list, and the TabLayout is then bound to the ViewPager.
 */
package com.tellavel.bjxing.user.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.model.basicbean.HomePageCustom
import com.tellavel.bjxing.user.ui.activity.order.orderinfragment.OrderListFragment
import com.tellavel.bjxing.user.utils.UtilTool

import kotlinx.android.synthetic.main.fragment_order_main.*

class OrderShowAllFragment : BaseFragment() {

    // This stays aligned by index with mFragmentList, and getPageTitle reads it by pager position.
    private val mTitleList = ArrayList<String>()
    private val mFragmentList = ArrayList<Fragment>()
    private var customList = ArrayList<HomePageCustom>()
    private var lastCustomList = ArrayList<HomePageCustom>()

    override fun setContentView() = R.layout.fragment_order_main

    override fun initViews() {
        head_title.text = getString(R.string.tab2)
        // The lists must be filled before the adapter is built, since getCount reads their size.
        setOrderShowModel()
        vp_container.adapter = MyPagerAdapter(childFragmentManager, mFragmentList)
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in setOrderShowModel.
        tb_subTab.setupWithViewPager(vp_container)
    }

    //type: all, processing, complete, cancel
    private fun setOrderShowModel() {
        tb_subTab.tabMode = TabLayout.MODE_FIXED
        // Each page is an OrderListFragment built with the order type string for that tab.
        mFragmentList.add(OrderListFragment("all"))
        mTitleList.add(UtilTool.getStrValue(R.string.all_order_type))
        tb_subTab.addTab(tb_subTab.newTab().setText(R.string.all_order_type))
        mFragmentList.add(OrderListFragment("processing"))
        mTitleList.add(UtilTool.getStrValue(R.string.onhanding_order_type))
        tb_subTab.addTab(tb_subTab.newTab().setText(R.string.onhanding_order_type))
        mFragmentList.add(OrderListFragment("complete"))
        mTitleList.add(UtilTool.getStrValue(R.string.complete_order_type))
        tb_subTab.addTab(tb_subTab.newTab().setText(R.string.complete_order_type))
        mFragmentList.add(OrderListFragment("cancel"))
        mTitleList.add(UtilTool.getStrValue(R.string.cancle_order_type))
        tb_subTab.addTab(tb_subTab.newTab().setText(R.string.cancle_order_type))
    }

    override fun initDatas() {
    }

    // This is an inner class so getPageTitle can read the outer fragment's mTitleList.
    inner class MyPagerAdapter : FragmentPagerAdapter {
        /**
         * Only the two-argument constructor sets this; getItem and getCount need it to be
         * non-null.
         */
        private var mFragments: List<Fragment>? = null
        constructor(fm: FragmentManager) : super(fm)
        constructor(fm: FragmentManager, fragments: List<Fragment>) : super(fm){
            mFragments = fragments
        }
        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }

        override fun getCount(): Int {
            return mFragments!!.size
        }

        /**
         * Positions 0 to 3 map to the four titles in the order they were added.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return mTitleList[position]
        }
    }
}
