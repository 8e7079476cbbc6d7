/*
 * Lets the user enter a passenger's name, phone, SMS flag and message, and returns them to the
 * calling screen as a result. onCreate sets the layout, then wires the title bar's done button and
 * the contact link. The contact link opens the system contact picker, and onActivityResult copies
 * the picked contact's name and first phone number into the input fields. The done button finishes
 * with RESULT_CANCELED when name or phone is empty; otherwise it returns RESULT_OK with the four
 * values as extras.
 */
package com.tellavel.bjxing.user.ui.activity.specialcar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.ui.activity.BaseActivity

/**
 * 添加乘车人;
 */
class AddPassagerActivity : BaseActivity() {
    /**
     * onActivityResult never compares this code, so any OK result that carries data is read as a
     * contact pick.
     */
    val REQUEST_CONTACT = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_passager)
        initTitle()
        initEvent()
    }

    private fun initEvent() {

        findViewById<TextView>(R.id.contact).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent()
                intent.action = Intent.ACTION_PICK
                intent.data = ContactsContract.Contacts.CONTENT_URI
                startActivityForResult(intent, REQUEST_CONTACT)
            }
        })
    }

    private fun initTitle() {
        enableBack()
        setRightFunction(R.string.done, object : View.OnClickListener {
            override fun onClick(view: View?) {
                val name = findViewById<EditText>(R.id.edt_user_name).text.toString()
                val tel = findViewById<EditText>(R.id.edt_user_tel).text.toString()
                val needMsg = findViewById<CheckBox>(R.id.send_sms).isChecked
                val msg = findViewById<EditText>(R.id.edt_msg).text.toString()
                // Only name and phone are required; the message may be empty. For example, name
                // "A" with an empty phone finishes as canceled and returns no extras.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {
                    // `intent` is the activity's own launching intent, so the extras are added to
                    // it and it is sent back as the result.
                    intent.putExtra("name", name)
                    intent.putExtra("tel", tel)
                    intent.putExtra("need_msg", needMsg)
                    intent.putExtra("msg", msg)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val contactData = data.getData()
            val cr = contentResolver
            // The cursor over the picked contact is managed by the activity, so it is not closed
            // here, unlike the phone cursor below.
            val cursor = managedQuery(contactData, null, null, null, null)
            cursor.moveToFirst()
//            获得联系人姓名
            val username = cursor
                    .getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            findViewById<EditText>(R.id.edt_user_name).setText(username)
//            获得联系人的ID号
            val _id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
            val phone = cr.query(ContactsContract.CommonDataKinds.Phone
                    .CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds
                            .Phone.CONTACT_ID + " = " + _id,
                    null, null)
            // Only the first matching phone row is used; if the contact has no number, the phone
            // field keeps its current text.
            if (phone.moveToNext()) {
                val usernumber = phone.getString(phone.getColumnIndex(ContactsContract
                        .CommonDataKinds.Phone.NUMBER))
                findViewById<EditText>(R.id.edt_user_tel).setText(usernumber)
            }
            phone.close()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
