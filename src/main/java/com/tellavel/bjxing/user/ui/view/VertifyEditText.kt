/*
 * An EditText that re-checks its text after every edit and puts a check image at its right side
 * when the text passes, or repeats the call with -1 in place of the image when it fails. It
 * applies one of two rules: by default the text must have at least vertifyLength characters, and
 * after setVertifyRulesEqual it must parse to an integer equal to vertifyValue. The result is kept
 * in vertified and read through isVertifyed. Every constructor calls init to register the watcher,
 * so a rule set later only takes effect on the next edit.
 */
package com.tellavel.bjxing.user.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.utils.TextViewUtils

class VertifyEditText : EditText{
    // 验证规则
    var vertifyLength = 2
    /*验证编辑框是否符合规则*/
    fun isVertifyed(): Boolean = vertified
    var isVertifyValue = false
    var vertifyValue: Int = 0
    var vertified = false

    constructor(context: Context) : super(context) {

        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /*设置验证编辑框字符至少N位*/
    fun setVertifyRulesLengthThan(length:Int){
        // This length is only consulted while isVertifyValue is false.
        vertifyLength = length
    }

    /*设置验证编辑框字符内容等于N*/
    fun setVertifyRulesEqual(vertifyCode:Int){
        // Nothing here sets isVertifyValue back to false, so once the equality rule is chosen the
        // length rule no longer applies.
        isVertifyValue = true
        vertifyValue = vertifyCode
    }

    fun init() {
        this.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(text: Editable) {
                if (isVertifyValue) {
                    // Empty text fails without being parsed. With vertifyValue 1234, both "1234"
                    // and "01234" pass, because toInt drops the leading zero.
                    if (text.length >0 && text.toString().toInt() == vertifyValue){
                        TextViewUtils.setAroundPic(this@VertifyEditText, TextViewUtils.Position.Right,
                                R.mipmap.selectimg_ok, R.dimen.icon_medium, R.dimen.common_padding_0)
                        vertified = true
                        return
                    }
                }else{
                    // With the default vertifyLength of 2, "a" fails and "ab" passes.
                    if (text.length >= vertifyLength){
                        TextViewUtils.setAroundPic(this@VertifyEditText, TextViewUtils.Position.Right,
                                R.mipmap.selectimg_ok, R.dimen.icon_medium, R.dimen.common_padding_0)
                        vertified = true
                        return
                    }
                }
                // Every failing case under either rule falls through to here, because a pass
                // returns early.
                vertified = false
                TextViewUtils.setAroundPic(this@VertifyEditText, TextViewUtils.Position.Right,
                        -1, R.dimen.icon_medium, R.dimen.common_padding_0)
            }

        })
    }
}
