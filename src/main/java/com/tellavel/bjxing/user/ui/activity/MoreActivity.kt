/*
 * Shows a menu screen. onCreate inflates the layout, turns on back navigation through enableBack
 * and then wires each row to its own screen. The help row and the comment row both start
 * MoreHelpActivity.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.more.MoreAboutUsActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreClauseActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreFeedbackActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreHelpActivity
import kotlinx.android.synthetic.main.activity_more.*

class MoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        enableBack()
        initListener()

    }

    // Each row starts a new activity without finishing this one, so pressing back returns to the
    // menu.
    private fun initListener() {
        view_more_help.setOnClickListener {
            startActivity(Intent(this, MoreHelpActivity::class.java))
        }
        view_more_clause.setOnClickListener {
            startActivity(Intent(this, MoreClauseActivity::class.java))
        }
        view_more_comment.setOnClickListener {
            startActivity(Intent(this, MoreHelpActivity::class.java))
        }
        view_more_about_us.setOnClickListener {
            startActivity(Intent(this, MoreAboutUsActivity::class.java))
        }
        view_more_feedback.setOnClickListener {
            startActivity(Intent(this, MoreFeedbackActivity::class.java))
        }
    }
}
