package com.tellavel.bjxing.user.data.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import cn.tellavel.lib_core.api.APIHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import com.tellavel.bjxing.user.model.PoiLocation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * JSON over HTTP for the app's server. Every reply has the shape
 * `{"code": 0, "msg": "...", "data": {...} or [...]}`; code 0 is success, code -1 a refusal whose
 * msg is meant for the user.
 */
class TuYueAPI {

    interface TuYueCallBack {
        /**
         * t is the reply's data object (or the whole reply when data is not an object), array its
         * data array, result the raw reply.
         */
        fun success(t: JSONObject?, array: JSONArray?, result: String)

        fun failed(code: Int, msg: String)
    }

    companion object Factory {
        private const val TAG = "tuyue-net"
        /** No reply reached the app. */
        const val CODE_NET_ERROR = -2

        private val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        @JvmOverloads
        fun postJSONString(url: String, params: Map<String, *>?, callBack: TuYueCallBack, printLog: Boolean = true) {
            if (badUrl(url, callBack)) return
            enqueue(post(url, params), callBack, printLog)
        }

        @JvmStatic
        fun getJSONString(url: String, params: Map<String, *>?, callBack: TuYueCallBack) {
            if (badUrl(url, callBack)) return
            enqueue(get(url, params), callBack, true)
        }

        /**
         * Emits the whole reply object, whatever its code; a failed request is an error.
         */
        @JvmStatic
        @JvmOverloads
        fun postRxForObj(url: String, params: Map<String, *>?, printLog: Boolean = true): Observable<JSONObject> =
                Observable.fromCallable { execute(post(url, params), printLog) }

        @JvmStatic
        @JvmOverloads
        fun getRxForObj(url: String, params: Map<String, *>?, printLog: Boolean = true): Observable<JSONObject> =
                Observable.fromCallable { execute(get(url, params), printLog) }

        private val reverseCalls = CompositeDisposable()

        /**
         * The places near "lat,lng", nearest first, from the server; no place nearby is an error.
         */
        @JvmStatic
        fun locationReverse(location: String): Observable<List<PoiLocation>> =
                getRxForObj(UrlUtils.locationReverse,
                        mapOf("location" to location))
                        .map { reply ->
                            val data = reply.optJSONArray("data")?.toString() ?: "[]"
                            val places: List<PoiLocation> = Gson().fromJson(data, object : TypeToken<List<PoiLocation>>() {}.type)
                            if (places.isEmpty()) throw NoSuchElementException(reply.optString("msg"))
                            places
                        }
                        .doOnSubscribe { reverseCalls.add(it) }

        /** Drops the place look-ups still under way, so none answers a closed screen. */
        @JvmStatic
        fun unregisterLocationReverseListener() {
            reverseCalls.clear()
        }

        private fun get(url: String, params: Map<String, *>?): Request {
            val builder = (HttpUrl.parse(url) ?: throw IllegalArgumentException("bad url: $url")).newBuilder()
            params?.forEach { (k, v) -> if (v != null) builder.addQueryParameter(k, v.toString()) }
            return Request.Builder().url(builder.build()).get().build()
        }

        private fun post(url: String, params: Map<String, *>?): Request {
            val body = FormBody.Builder()
            params?.forEach { (k, v) -> if (v != null) body.add(k, v.toString()) }
            return Request.Builder().url(url).post(body.build()).build()
        }

        private fun execute(request: Request, printLog: Boolean): JSONObject {
            client.newCall(request).execute().use { response ->
                val text = response.body()?.string() ?: ""
                if (printLog && APIHelper.isDebugEnv()) Log.d(TAG, "${request.url()} -> $text")
                if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
                return JSONObject(text)
            }
        }

        /** A URL that is none (a token URL while logged out is "") fails as an unreachable server would. */
        private fun badUrl(url: String, callBack: TuYueCallBack): Boolean {
            if (HttpUrl.parse(url) != null) return false
            mainHandler.post { callBack.failed(CODE_NET_ERROR, "") }
            return true
        }

        private fun enqueue(request: Request, callBack: TuYueCallBack, printLog: Boolean) {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (printLog && APIHelper.isDebugEnv()) Log.d(TAG, "${request.url()} failed: $e")
                    mainHandler.post { callBack.failed(CODE_NET_ERROR, "") }
                }

                override fun onResponse(call: Call, response: Response) {
                    val text = response.use { it.body()?.string() ?: "" }
                    if (printLog && APIHelper.isDebugEnv()) Log.d(TAG, "${request.url()} -> $text")
                    mainHandler.post { deliver(response.code(), text, callBack) }
                }
            })
        }

        /**
         * Hands one reply to exactly one of the callbacks.
         */
        private fun deliver(httpCode: Int, text: String, callBack: TuYueCallBack) {
            val reply = try {
                JSONObject(text)
            } catch (e: JSONException) {
                callBack.failed(if (httpCode in 200..299) CODE_NET_ERROR else httpCode, "")
                return
            }
            val code = reply.optInt("code", -1)
            if (code != 0) {
                callBack.failed(code, reply.optString("msg", ""))
                return
            }
            val data = reply.opt("data")
            callBack.success(data as? JSONObject ?: reply, data as? JSONArray, text)
        }
    }
}
