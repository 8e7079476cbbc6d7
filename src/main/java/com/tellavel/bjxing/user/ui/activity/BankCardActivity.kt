/*
 * Shows a list screen backed by a BankCardAdapter in a vertical LinearLayoutManager, with the
 * title bar's left view acting as a back button.
 */
package com.tellavel.bjxing.user.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.adapter.BankCardAdapter
import kotlinx.android.synthetic.main.activity_bank_card.*

class BankCardActivity : BaseActivity() {

    lateinit var adapter: BankCardAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card)

        // This must follow setContentView, because enableBack needs the title views that
        // BaseActivity binds there.
        initViews()
    }

    private fun initViews() {

        enableBack()

        adapter =BankCardAdapter()
        list.adapter =adapter
        list.layoutManager =LinearLayoutManager(this)
    }
}
