package com.tellavel.bjxing.user.ui.activity.more

import android.os.Bundle
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * Feedback: a field for the rider's words (the app has no address to send them to).
 */
class MoreFeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_feedback)
        enableBack()
        setTitleMid(R.string.more_feedback)
    }
}
