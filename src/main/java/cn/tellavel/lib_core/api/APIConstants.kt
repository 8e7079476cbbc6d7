package cn.tellavel.lib_core.api

object APIConstants {
    /**
     * The system property "api.host" (scheme and host, e.g. http://127.0.0.1:8080) points every
     * API address of the app at another server; unset, each address keeps the host it names.
     */
    @JvmStatic
    fun host(named: String): String = System.getProperty("api.host") ?: named

    val BASE_URL: String
        get() = host("https://api.example") + "/bus/user/"
    val BASE_URL_DEBUG: String
        get() = host("https://api.example") + "/bus-test/user/"
}
