/*
 * Keeps the login token fields and stores them as Gson JSON under the "token" key of ShareData.
 * save writes the current instance, and load reads it back. When the stored text is not a JSON
 * object, load returns null after moving the current screen to LoginActivity.
 */
package com.tellavel.bjxing.user.model.apibean

import android.content.Intent
import cn.tellavel.lib_core.utils.ScreenManager
import cn.tellavel.lib_core.utils.ShareData
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.MainActivity
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import org.json.JSONException
import org.json.JSONObject

class TYToken {

    var token = ""
    var expires_in = ""
    var refresh_token = ""
    var refresh_token_expires_in = ""
    var user_id = ""
    fun save() {
        ShareData.setShareStringData("token", GsonBuilder().create().toJson(this))
    }

    companion object{
        fun load(): TYToken? {
            val tyTokenStr = ShareData.getShareStringData("token")
            return try {
                // The result is discarded; this only checks the text, so a string that is not a
                // JSON object throws JSONException before Gson sees it.
                JSONObject(tyTokenStr)
                var tyToken =
                    GsonBuilder().create().fromJson<TYToken>(tyTokenStr, TYToken::class.java)
                tyToken
            } catch (e: JSONException) {
                // No valid stored token: send the user to the login screen
                val curActivity = ScreenManager.getScreenManager().currentActivity()
                // MainActivity and LoginActivity, matched by simple class name, stay open; any
                // other current screen is finished before LoginActivity starts.
                if (curActivity != null) {
                    if (curActivity.javaClass.simpleName != MainActivity::class.java.simpleName
                        && curActivity.javaClass.simpleName != LoginActivity::class.java.simpleName
                    ) {
                        curActivity.finish()
                    }
                    val thisIntent = Intent(curActivity, LoginActivity::class.java)
                    curActivity.startActivity(thisIntent)
                    ScreenManager.getScreenManager()
                        .closeUntilThisActicity("LoginActivity")
                }
                null
            }
        }
    }
}
