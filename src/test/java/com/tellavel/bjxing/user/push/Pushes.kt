package com.tellavel.bjxing.user.push

import android.content.Intent
import com.tellavel.bjxing.user.AppHost
import org.robolectric.RuntimeEnvironment

/** A custom message from the push service, delivered as Android delivers it: the service's broadcast to the app. */
fun AppHost.push(message: String): AppHost {
    val app = RuntimeEnvironment.getApplication()
    app.sendBroadcast(Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.packageName).setPackage(app.packageName)
            .putExtra("cn.jpush.android.MESSAGE", message))
    return settle()
}

/** The message that the server pushes when an order moves on (busi_type is the order's type). */
fun orderPush(busiType: String, operateType: String, orderId: String, msg: String, type: String = "push_native_skip") =
        """{"type":"$type","busi_type":"$busiType","operate_type":"$operateType","obj_id":"$orderId","msg":"$msg"}"""
