/*
 * Performs GET requests through the shared IHttp and parses each returned string with Gson into
 * the requested class.
 */
package cn.tellavel.lib_core.api

import cn.tellavel.lib_core.api.interfaces.IHttp

import com.google.gson.Gson

import io.reactivex.Single

object HttpClient {
    val iHttpImp: IHttp = IHttpImp.get()

    fun <T> get(url: String, params: Map<String, *>, cls: Class<T>): Single<T> {
        return iHttpImp.get(url, params).map {
            Gson().fromJson(it, cls)
        }
    }
}
