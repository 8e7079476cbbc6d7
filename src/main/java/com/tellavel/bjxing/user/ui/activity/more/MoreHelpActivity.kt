/*
 * Lists help rows in a vertical RecyclerView: the adapter is filled with string-resource rows and
 * then attached to the list view.
 */
package com.tellavel.bjxing.user.ui.activity.more

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity
import com.tellavel.bjxing.user.ui.adapter.MoreHelpAdapter

/**
 * Help: a list of MoreHelpAdapter's rows.
 */
class MoreHelpActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_help)
        enableBack()
        setTitleMid(R.string.more_help)
        val adapter = MoreHelpAdapter()
        // A single row: the list holds only the more_help_item string.
        adapter.setDatas(listOf(getString(R.string.more_help_item)))
        // A RecyclerView lays out nothing without a layout manager, so one is set alongside the
        // adapter.
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
    }
}
