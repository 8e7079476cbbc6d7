package cn.tellavel.app_rn_city_bus

/** The module's main page host, which the pre-load screen opens: the city-bus page host. */
typealias MainActivity = CityBusActivity
