/*
 * Wraps an AlertDialog titled with the app name, built from a message resource id or text. The
 * positive button, labeled with the cancel string, calls onRightClicked; the negative one, labeled
 * with the confirm string, calls onLeftClicked with the data given to show. Subclasses override
 * these hooks, which by default dismiss the dialog.
 */
package com.tellavel.bjxing.user.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import com.tellavel.bjxing.user.R

open class BaseAlertDialog {
    internal var mLeftButtonListener:DialogInterface.OnClickListener
    internal var mAD:AlertDialog
    internal var mRightButtonListener:DialogInterface.OnClickListener
    /**
     * Set by show and handed to onLeftClicked; it keeps the last value until show runs again.
     */
    var mData:Any?=null
    /** msg：消息内容的文本id  */
    constructor(ctx:Context, msg:Int){
        mLeftButtonListener=object:DialogInterface.OnClickListener{
            override fun onClick(p0: DialogInterface?, p1: Int) {
                this@BaseAlertDialog.onRightClicked()
            }
        }
        mRightButtonListener=object:DialogInterface.OnClickListener{
            override fun onClick(p0: DialogInterface?, p1: Int) {
                this@BaseAlertDialog.onLeftClicked(mData)
            }
        }
        val builder=AlertDialog.Builder(ctx)
        builder.setTitle(R.string.app_name)
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.cancel,mLeftButtonListener)
        builder.setNegativeButton(R.string.confirm,mRightButtonListener)

        // The dialog is built once here, so its message and buttons are fixed for this instance.
        mAD=builder.create()
    }

    /**
     * Same as the resource id constructor, but takes the message as text.
     */
    constructor(ctx: Context,msg:String ){
        mLeftButtonListener=object :DialogInterface.OnClickListener{
            override fun onClick(p0: DialogInterface?, p1: Int) {
                this@BaseAlertDialog.onRightClicked()
            }
        }
        mRightButtonListener=object:DialogInterface.OnClickListener{
            override fun onClick(p0: DialogInterface?, p1: Int) {
                this@BaseAlertDialog.onLeftClicked(mData)
            }
        }
        val builder=AlertDialog.Builder(ctx)
        builder.setTitle(R.string.app_name)
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.cancel,mLeftButtonListener)
        builder.setNegativeButton(R.string.confirm,mRightButtonListener)

        mAD=builder.create()
    }

    fun show(data: Any?){
        // Stored before showing so a later button tap passes this data.
        mData=data
        mAD.show()
    }

    fun isShowing():Boolean{
        return mAD.isShowing()
    }

    fun dissmiss(){
        mAD.dismiss()
    }

    open fun onRightClicked(){
        mAD.dismiss()
    }

    open fun onLeftClicked(data: Any?){
        mAD.dismiss()
    }
}
