/*
 * Shows a fixed list of five invoice rules as text in a vertical RecyclerView with spacing between
 * items. The strings are hard-coded here rather than fetched, so changing the rules means editing
 * this list.
 */
package com.tellavel.bjxing.user.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.adapter.InvoiceTipsAdapter
import com.tellavel.bjxing.user.ui.adapter.divider.SpacesItemDecoration

class InvoiceTipsActivity : BaseActivity() {

    /**
     * Created in initViews. It must be assigned before addDatas is called, because it is a
     * lateinit property.
     */
    lateinit var adapter: InvoiceTipsAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_tips)

        initViews()
    }

    private fun initViews(){

        enableBack()
        setTitleMid(R.string.invoice_tips)

        adapter = InvoiceTipsAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        // Adds a spacing decoration with the value 1 between the tip rows.
        findViewById<RecyclerView>(R.id.list).addItemDecoration(SpacesItemDecoration(1))

        // Passes the five rule strings in the order they should be displayed.
        adapter.addDatas(
                listOf("发票类别为客运服务类",
                        "通过银行卡（包括信用卡和借记卡）和网上支付平台（包括支付宝和微信支付）支付的乘车，可用于开具发票。",
                        "以代金券和充值获赠金额支付的乘车费用，怒不能开发票。",
                        "您可通过手机应用端里的'发票'选项，提交发票要求。",
                        "我们将在收到您的要求后5个工作日内寄出发票，开票金额达200元将免费邮寄。"
                ),true
        )
    }
}
