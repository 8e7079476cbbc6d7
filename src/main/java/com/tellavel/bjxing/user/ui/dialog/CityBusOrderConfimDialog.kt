/*
 * Shows a centred confirmation popup for an intercity line order, whose body is a web page built
 * from the line name, start time and seat count. The PopupWindow and its views are created when
 * the object is constructed. setDatas starts the page load, and the progress bar stays visible
 * until the page finishes. show attaches the button handlers each time it displays the window.
 */
package com.tellavel.bjxing.user.ui.dialog

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.utils.CommonUtils

/**
 * 城际专线弹出确认对话框
 */
class CityBusOrderConfimDialog(val ctx: Context, val parentView: View) {

    private val inflater = LayoutInflater.from(ctx)
    private val rootView = inflater.inflate(R.layout.dialog_city_bus_order_confirm, null, false)
    private val webView: WebView = rootView.findViewById(R.id.webview)
    private val btnCancel = rootView.findViewById<Button>(R.id.btn_cancel)
    private val btnConfirm = rootView.findViewById<Button>(R.id.btn_confirm)
    private val confirmProgress = rootView.findViewById<ProgressBar>(R.id.confirm_progress)

    /**
     * Size comes from the screen: on a 1080 by 1920 screen the popup is 864 by 1344 pixels, with
     * toInt dropping any fraction.
     */
    private val popupWindow = PopupWindow(rootView, (CommonUtils.getScreenWidth() * 0.8).toInt(), (CommonUtils.getScreenHeight() * 0.7).toInt())

    init {
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ctx.resources.getDrawable(R.drawable.confirm_bg))
        initWebView()
    }

    private fun initWebView() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                confirmProgress.visibility = View.GONE
            }
        }
    }

    fun setDatas(name: String, startTime: String, seats: String) {
        // Each value is percent-encoded so spaces or an ampersand in the line name cannot split
        // the query; for example "A&B" is sent as A%26B.
        webView.loadUrl("http://service.example/app-test/agreement/piece.html?bus_line=${Uri.encode(name)}&start_time=${Uri.encode(startTime)}&seat_nums=${Uri.encode(seats)}")
    }

    fun show(onClickListener: View.OnClickListener) {
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0)
        // The popup is dismissed before the caller's listener runs. Calling show again replaces
        // both handlers rather than adding to them.
        btnConfirm.setOnClickListener {
            popupWindow.dismiss()
            onClickListener.onClick(it)
        }
        btnCancel.setOnClickListener {
            popupWindow.dismiss()
        }
    }
}
