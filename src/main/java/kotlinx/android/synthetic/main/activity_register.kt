// The view accessors that Kotlin Android Extensions generated for layout activity_register.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tellavel.bjxing.user.ui.view.VertifyEditText
import com.tellavel.bjxing.user.R

/**
 * Every read walks the activity's view tree again. A lookup repeated in a loop repeats that
 * search, so a caller that needs the view often can keep it in a local.
 */
inline val Activity.edt_verify_code: EditText get() = findViewById<EditText>(R.id.edt_verify_code)
inline val Activity.ib_verify_code: ImageView get() = findViewById<ImageView>(R.id.ib_verify_code)
inline val Activity.text_sms_code: TextView get() = findViewById<TextView>(R.id.text_sms_code)
inline val Activity.edt_reg_phone: EditText get() = findViewById<EditText>(R.id.edt_reg_phone)
/**
 * The generic argument casts whatever view holds this id to VertifyEditText. If the layout puts
 * another class there, the read throws ClassCastException.
 */
inline val Activity.edt_reg_phone_code: VertifyEditText get() = findViewById<VertifyEditText>(R.id.edt_reg_phone_code)
inline val Activity.edt_reg_psw: VertifyEditText get() = findViewById<VertifyEditText>(R.id.edt_reg_psw)
inline val Activity.edt_reg_psw_re: VertifyEditText get() = findViewById<VertifyEditText>(R.id.edt_reg_psw_re)
inline val Activity.edt_reg_name: VertifyEditText get() = findViewById<VertifyEditText>(R.id.edt_reg_name)
inline val Activity.register: TextView get() = findViewById<TextView>(R.id.register)
/**
 * These are extensions on any Activity, not just the one using this layout. So they compile in an
 * activity with a different layout, where the lookup finds nothing.
 */
inline val Activity.cb_privicy_confirm: CheckBox get() = findViewById<CheckBox>(R.id.cb_privicy_confirm)
inline val Activity.tv_user_privicy: TextView get() = findViewById<TextView>(R.id.tv_user_privicy)
inline val Activity.ll_real_name: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_real_name)
inline val Activity.ll_user_policy: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_user_policy)
