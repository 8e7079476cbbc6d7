/*
 * Describes Retrofit endpoints that take a full URL on every call instead of a fixed path, and
 * return raw String bodies as a Single.
 */
package cn.tellavel.lib_core.api.interfaces

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface IHttpRetrofit {
    /**
     * GET and DELETE send the map as query parameters, so they carry no body.
     */
    @GET
    fun get(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Single<String>

    @POST
    fun post(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Single<String>

    @PATCH
    fun patch(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Single<String>

    @PUT
    fun put(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Single<String>

    @DELETE
    fun delete(
        @Url url: String,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): Single<String>
}
