/*
 * Caches the signed-in user's profile as Gson JSON under the "user" key of ShareData and refreshes
 * it from the apiUserInfo endpoint. load serves the cached copy synchronously and uses the network
 * only when mustLogin is set; loadFromNet always uses the network. Both network paths save the
 * fetched profile before reporting it, so later load calls find it cached. deleteLocalUserInfo
 * clears both the user and token keys.
 */
package com.tellavel.bjxing.user.model.apibean

import android.text.TextUtils
import cn.tellavel.lib_core.utils.ShareData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TYUser(
    var id: String = "",
    var avatar: String = "",
    var username: String = "",
    var password: String = "",
    var phone: String = "",
    var sex: String = "",
    var openid: String = "",
    var account: String = "",
    var user_type: String = "",
    var create_date: String = "",
    var point: String = "",
    var status_date: String = "",
    var company_id: String = ""
) {

    /**
     * Writes every constructor field, password included, so the next load returns these values.
     */
    fun save() {
        ShareData.setShareStringData("user", GsonBuilder().create().toJson(this))
    }
    companion object {

        /**
         * Returns the cached user at once; on a cache miss it returns null, and any callback
         * learns the outcome later, possibly after a network request.
         */
        fun load(mustLogin : Boolean,callback : IResultListener?): TYUser? {
            val tyUserStr = ShareData.getShareStringData("user")
            return try {
                JSONObject(tyUserStr)
                val tyTokenK = GsonBuilder().create().fromJson<TYUser>(tyUserStr,TYUser::class.java)
                // On a cache hit, done runs synchronously before the user is returned.
                if (callback != null){
                    callback.done(tyTokenK)
                }
                tyTokenK
            } catch (e: JSONException) {
                if (mustLogin){

                    // Without a stored token this call may itself open LoginActivity before
                    // error("") is reported below; with a token but no callback, nothing is
                    // fetched.
                    val token = TYToken.load()
                    if (token != null){
                        if (callback != null){
                                TuYueAPI.postJSONString(UrlUtils.apiUserInfo,null,
                                    object :TuYueAPI.TuYueCallBack{
                                        override fun failed(code: Int, msg: String) {
                                            callback.error(msg)
                                        }

                                        override fun success(t: JSONObject?, a: JSONArray?, result:String) {
                                            var rr = Gson().fromJson(t.toString(),TYUser::class.java)
                                            // Saved before done, so the next load call is served
                                            // from the cache.
                                            rr.save()
                                            callback.done(rr)
                                        }

                                    }

                                )
                        }

                    } else if (callback != null){
                        callback.error("")
                    }

                }else{
                    // Without mustLogin, a cache miss never reaches the network, and the caller
                    // only gets error with an empty message.
                    if(callback != null){
                        callback.error("")
                    }
                }
                null
            }
        }
        /**
         * Ignores the cache and always refetches when a token exists; without one it reports error
         * with an empty message.
         */
        fun loadFromNet(callback : IResultListener){

            val token = TYToken.load()
            if (token != null){
                TuYueAPI.postJSONString(UrlUtils.apiUserInfo,null,
                    object : TuYueAPI.TuYueCallBack {
                        override fun failed(code: Int, msg: String) {
                            callback.error(msg)
                        }
                        override fun success(t: JSONObject?, a: JSONArray?, result: String) {
                            var rr = Gson().fromJson(t.toString(),
                                TYUser::class.java
                            )
                            rr.save()
                            callback.done(rr)
                        }

                    }

                )
            }else{
                callback.error("")
            }

        }
        /**
         * After this, isAnonymous returns true and TYToken.load fails, which sends the user to
         * LoginActivity.
         */
        fun deleteLocalUserInfo() {
            ShareData.setShareStringData("user", "")
            ShareData.setShareStringData("token", "")
            val tyUserStr = ShareData.getShareStringData("user")
            try {
                JSONObject(tyUserStr)
                GsonBuilder().create().fromJson<TYUser>(tyUserStr,TYUser::class.java)

            } catch (e: JSONException) {

            }
        }

        /**
         * True when the token key is null or empty; it does not check whether the stored token
         * parses.
         */
        fun isAnonymous(): Boolean {
            val str = ShareData.getShareStringData("token")
            return TextUtils.isEmpty(str)
        }
    }
}
