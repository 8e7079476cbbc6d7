package cn.tellavel.lib_core.api

object APIConstants {
    var BASE_URL: String = "https://api.example/bus/user/"
        /**
         * Can be read anywhere but reassigned only inside this object.
         */
        private set
    var BASE_URL_DEBUG: String = "https://api.example/bus-test/user/"
        private set
}
