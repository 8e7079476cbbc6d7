/*
 * Shows the bank card detail layout and attaches a click listener to its confirm button once the
 * content view has been set.
 */
package com.tellavel.bjxing.user.ui.activity.bank

import android.os.Bundle
import android.widget.Button

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

class BankCardDetailActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_detail)

        init()
    }

    fun init() {
        findViewById<Button>(R.id.confirm).setOnClickListener { }
    }
}
