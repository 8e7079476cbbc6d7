/*
 * Shows a fixed layout with back enabled and the about_us title string; it loads nothing and keeps
 * no state.
 */
package com.tellavel.bjxing.user.ui.activity.more

import android.os.Bundle
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * About the app: its name and version.
 */
class MoreAboutUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_about_us)
        enableBack()
        setTitleMid(R.string.about_us)
    }
}
