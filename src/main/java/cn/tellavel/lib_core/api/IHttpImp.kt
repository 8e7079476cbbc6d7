/*
 * Implements the app's HTTP verbs on top of the Retrofit service from APIHelper, created once when
 * the instance is built. Each call first adds the stored token to the URL when PathManager marks
 * the path as needing one. It then runs the request on a new thread and delivers the result on the
 * Android main thread. Only get reduces the response body to its "data" field; the other verbs
 * pass the body through unchanged.
 */
package cn.tellavel.lib_core.api

import cn.tellavel.lib_core.api.interfaces.IHttp
import cn.tellavel.lib_core.api.interfaces.IHttpRetrofit
import cn.tellavel.lib_core.api.path.PathManager
import cn.tellavel.lib_core.models.RMToken
import cn.tellavel.lib_core.utils.ShareData

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class IHttpImp : IHttp {

    var iHttpService: IHttpRetrofit = APIHelper.get().createHttp()

    override fun get(url: String, params: Map<String, *>): Single<String> {
        // In the map step, optString yields an empty string when the body has no "data" field.
        // JSONObject throws if the body is not a JSON object, and the Single then reports that as
        // an error.
        return iHttpService.get(addToken(url), params = params as Map<String, Any>).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { JSONObject(it).optString("data") }
    }

    override fun post(url: String, params: Map<String, *>): Single<String> {
        return iHttpService.post(addToken(url), params = params as Map<String, Any>).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun delete(url: String, params: Map<String, *>): Single<String> {
        return iHttpService.delete(addToken(url), params = params as Map<String, Any>).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun put(url: String, params: Map<String, *>): Single<String> {
        return iHttpService.put(addToken(url), params = params as Map<String, Any>).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun patch(url: String, params: Map<String, *>): Single<String> {
        return iHttpService.patch(addToken(url), params = params as Map<String, Any>).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Appends the stored token as a query parameter for paths that need one
    private fun addToken(url: String): String {
        // For example, with stored token abc, "/bus/list" becomes "/bus/list?token=abc" and
        // "/bus/list?id=1" becomes "/bus/list?id=1&token=abc". When the stored value gives no
        // token or an empty one, the URL is left unchanged.
        return if (PathManager.getInstance().isNeedToken(url)) {
            val token = Gson().fromJson(ShareData.getShareStringData("token"), RMToken::class.java)
            if (token?.token.isNullOrEmpty()) {
                url
            } else {
                "$url${if (url.contains("?")) "&token=" else "?token="}${token.token}"
            }
        } else {
            url
        }
    }

    companion object {
        private var instance: IHttp? = null
        private fun setInstance(http: IHttp) {
            instance = http
        }

        private fun getInstance(): IHttp? {
            if (instance == null) {
                setInstance(IHttpImp())
            }
            return instance
        }

        /**
         * Returns one shared instance, created on the first call.
         */
        fun get(): IHttp = getInstance()!!
    }

}
