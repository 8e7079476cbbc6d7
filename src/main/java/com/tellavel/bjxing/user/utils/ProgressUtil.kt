/*
 * Shows one shared ProgressDialog at a time, kept in pd. Every show variant returns early while a
 * dialog is already showing, so a second call neither replaces the dialog nor changes its message;
 * only setMessage does that. hide dismisses the dialog and always clears pd, even if dismiss
 * throws, so the next show builds a fresh dialog. The Int overloads resolve the string resource
 * first, and show(context) shows an empty message that cannot be cancelled.
 */
package com.tellavel.bjxing.user.utils

import android.app.ProgressDialog
import android.content.Context

import com.tellavel.bjxing.user.R

/**
 * 加载提示框
 */
object ProgressUtil {

    private var pd: ProgressDialog? = null

    fun show(context: Context, stringId: Int, flag: Boolean) {
        val string = context.resources.getString(stringId)
        show(context, string, flag)
    }

    @JvmOverloads
    fun show(context: Context, msg: String, flag: Boolean = true) {
        if (pd != null && pd!!.isShowing) {
            return
        }
        pd = ProgressDialog(context)
        pd!!.setTitle(R.string.app_name)
        pd!!.setMessage(msg)
        pd!!.setCancelable(flag)
        pd!!.show()
    }

    fun isShow(): Boolean{
        if(pd == null){
            return false
        }
        return pd!!.isShowing
    }

    fun show(context: Context, stringId: Int) {
        val string = context.resources.getString(stringId)
        show(context, string, true)
    }

    fun show(context: Context) {
        show(context, "", false)
    }

    fun showNoTitle(context: Context, msg: String, flag: Boolean) {
        if (pd != null && pd!!.isShowing) {
            return
        }
        pd = ProgressDialog(context)
        pd!!.setMessage(msg)
        pd!!.setCancelable(flag)// 设置是否可以通过点击Back键取消
        pd!!.show()
    }

    fun setMessage(msg: String) {
        if (pd != null) {
            if (pd!!.isShowing) {
                pd!!.setMessage(msg)
            }
        }
    }

    /**
     * Any exception from dismiss is swallowed, and the finally block still nulls pd so isShow
     * returns false afterwards.
     */
    fun hide() {
        if (pd != null) {
            try {
                pd!!.dismiss()
            } catch (e: Exception) {
            } finally {
                pd = null
            }
        }
    }
}
