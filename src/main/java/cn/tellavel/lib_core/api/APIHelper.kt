/*
 * Builds the Retrofit service used for the app's HTTP calls and keeps one shared helper, reached
 * through get(). Each createHttp call makes a new OkHttp client and Retrofit instance. Each build
 * reads the stored debug flag at that moment to choose the test or production base URL and the
 * logging level, so setDebugEnv affects only services created afterwards.
 */
package cn.tellavel.lib_core.api

import cn.tellavel.lib_core.api.interfaces.IHttpRetrofit
import cn.tellavel.lib_core.utils.ShareData

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class APIHelper {
    /**
     * Seconds, applied separately to the connect, read and write timeouts.
     */
    private val timeOut = 10L

    private fun createRetrofit(): Retrofit =
            Retrofit.Builder().run {
                baseUrl(if (isDebugEnv()) {
                    APIConstants.BASE_URL_DEBUG
                } else {
                    APIConstants.BASE_URL
                })
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Scalars is registered before Gson, so String and primitive bodies go through
                // Scalars and every other type falls through to Gson.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(GsonConverterFactory.create())
                client(createOkHttpClient())
                build()
            }

    private fun createOkHttpClient(): OkHttpClient =
            HttpLoggingInterceptor().run {
                // In the debug environment BODY logs the URL, headers and full body of every
                // request and response; otherwise nothing is logged.
                level = if (isDebugEnv()) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.NONE
                }
                OkHttpClient.Builder()
                        .addInterceptor(this)
                        .connectTimeout(timeOut, TimeUnit.SECONDS)
                        .readTimeout(timeOut, TimeUnit.SECONDS)
                        .writeTimeout(timeOut, TimeUnit.SECONDS)
                        .build()
            }

    fun createHttp(): IHttpRetrofit =
            createRetrofit().create(IHttpRetrofit::class.java)

    companion object {
        private var instance: APIHelper? = null
        private fun setInstance(helper: APIHelper) {
            instance = helper
        }

        // Creates the helper on the first call; later calls return that same instance.
        private fun getInstance(): APIHelper? {
            if (instance == null) {
                setInstance(APIHelper())
            }
            return instance
        }

        fun get(): APIHelper = getInstance()!!

        // Reads the boolean stored under the key "is_dubug", which is false when never set;
        // setDebugEnv writes the same key.
        fun isDebugEnv(): Boolean {
            return ShareData.getShareBooleanData("is_dubug", false)
        }

        fun setDebugEnv(isDebug: Boolean) {
            ShareData.setShareBooleanData("is_dubug", isDebug)
        }
    }
}
