// The view accessors that Kotlin Android Extensions generated for layout activity_login.
@file:Suppress("NOTHING_TO_INLINE")
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.tellavel.bjxing.user.R

/**
 * These look the views up afresh on each read and find them only once setContentView has shown the
 * login layout.
 */
inline val Activity.text_login_register: TextView get() = findViewById<TextView>(R.id.text_login_register)
inline val Activity.text_find_psw: TextView get() = findViewById<TextView>(R.id.text_find_psw)
inline val Activity.login: TextView get() = findViewById<TextView>(R.id.login)
inline val Activity.wx_login: TextView get() = findViewById<TextView>(R.id.wx_login)
/**
 * The phone and password fields are EditTexts, so their typed text is read through getText(); the
 * other accessors are TextViews.
 */
inline val Activity.edt_login_phone: EditText get() = findViewById<EditText>(R.id.edt_login_phone)
inline val Activity.edt_login_password: EditText get() = findViewById<EditText>(R.id.edt_login_password)
