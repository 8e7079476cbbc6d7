/*
 * Displays a fixed layout with back enabled and the more_clause string as its title; nothing is
 * fetched or kept.
 */
package com.tellavel.bjxing.user.ui.activity.more

import android.os.Bundle
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * The terms of service.
 */
class MoreClauseActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_clause)
        enableBack()
        setTitleMid(R.string.more_clause)
    }
}
