/*
 * Invoice menu screen. It sets a back button and title, adds a title-bar action that opens
 * InvoiceTipsActivity, and wires three rows that each open another activity. Those activities are
 * the list of trips that can be invoiced, the invoice history and the invoice details settings. No
 * result is expected back from any of them.
 */
package com.tellavel.bjxing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.invoice.InvoceiHistoryActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoceiOnRouteActivity
import com.tellavel.bjxing.user.ui.activity.invoice.InvoiceInfomSetActivity

class InvoiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)

        initViews()
    }

    private fun initViews(){

        enableBack()
        setTitleMid(R.string.invoice)

        // The right-hand title-bar action opens the screen with the fixed list of invoice rules.
        setRightFunction(R.string.invoice_tips,object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@InvoiceActivity,InvoiceTipsActivity::class.java))
            }
        })

        // The trip-list row is a LinearLayout whose click listener is set on the whole row.
        findViewById<LinearLayout>(R.id.view_invoice_distance).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 可开票行程列表
                startActivity(Intent(this@InvoiceActivity,InvoceiOnRouteActivity::class.java))
            }
        })

        findViewById<LinearLayout>(R.id.view_invioce_history).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 开票记录
                startActivity(Intent(this@InvoiceActivity,InvoceiHistoryActivity::class.java))
            }
        })

        findViewById<LinearLayout>(R.id.view_invioce_setting).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // 开票信息设置
                startActivity(Intent(this@InvoiceActivity,InvoiceInfomSetActivity::class.java))
            }
        })
    }
}
