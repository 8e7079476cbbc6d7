/*
 * Uploads in two steps: TuYueAPI fetches a token from UrlUtils.qnTokenUrl, then the file at path
 * is put to Qiniu under a new random key. Only a successful put reaches onUpSuccessListener, and
 * every failure just shows a toast. There is one shared instance with one listener field, so a
 * caller that sets the listener replaces the one set before it.
 */
package com.tellavel.bjxing.user.utils

import cn.tellavel.lib_core.api.APIConstants
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Uploads a picture to Qiniu with an upload token from the app's server, then tells the listener
 * the picture's key.
 */
class QiNiuPicUtils private constructor() {

    interface OnUpSuccessListener {
        fun upSuccess(qnImageKey: String?)
    }

    /**
     * Left null, a successful upload goes unreported.
     */
    var onUpSuccessListener: OnUpSuccessListener? = null

    fun upPicToQN(path: String) {
        TuYueAPI.postJSONString(UrlUtils.qnTokenUrl, null, object : TuYueAPI.TuYueCallBack {
            override fun success(t: JSONObject?, array: JSONArray?, result: String) {
                // A null response object or a missing token field becomes an empty string, and the
                // upload is still attempted; its result decides what the user sees.
                val token = t?.optString("token", "") ?: ""
                // The UUID's 36 characters lose their 4 dashes, giving avatar/ plus 32 hex digits
                // plus .jpg. Each call makes a new key, so uploads do not overwrite one another.
                val key = "avatar/" + UUID.randomUUID().toString().replace("-", "") + ".jpg"
                // Each upload builds a fresh UploadManager from uploadManager().
                uploadManager().put(path, key, token, { upKey, info, _ ->
                    if (info.isOK) {
                        // upKey is the key from the upload response, passed on as is and possibly
                        // null.
                        onUpSuccessListener?.upSuccess(upKey)
                    } else {
                        APP.getInstance().showToast("头像上传失败")
                    }
                }, null)
            }

            override fun failed(code: Int, msg: String) {
                APP.getInstance().showToast(if (msg.isEmpty()) "头像上传失败" else msg)
            }
        })
    }

    private fun uploadManager(): UploadManager {
        // The zone uses whatever host APIConstants.host returns, with its scheme cut off, and
        // HTTPS is used only when that host starts with "https". Returned unchanged, UP_HOST gives
        // upload.qiniup.com over HTTPS.
        val host = APIConstants.host(UP_HOST)
        val config = Configuration.Builder()
                .zone(FixedZone(arrayOf(host.substringAfter("://"))))
                .useHttps(host.startsWith("https"))
                .build()
        return UploadManager(config)
    }

    companion object {
        private const val UP_HOST = "https://upload.qiniup.com"
        /**
         * Created eagerly with the companion, so getInstance always returns this same object.
         */
        private val instance = QiNiuPicUtils()

        @JvmStatic
        fun getInstance(): QiNiuPicUtils = instance
    }
}
