/*
 * Declares an HTTP contract where each verb takes a URL and a parameter map and emits the response
 * body as a String.
 */
package cn.tellavel.lib_core.api.interfaces

import io.reactivex.Single

interface IHttp {
    fun get(url: String, params: Map<String, *>): Single<String>
    fun post(url: String, params: Map<String, *>):Single<String>
    fun patch(url: String, params: Map<String, *>):Single<String>
    fun put(url: String, params: Map<String, *>):Single<String>
    fun delete(url: String, params: Map<String, *>):Single<String>
}
