package cn.tellavel.app_rn_city_bus

import android.app.Activity

/**
 * The screen of the React Native city-bus pages. Its pages are JS that is not part of this
 * project, so nothing here shows them; the payment screen closes it by class when an order is paid.
 */
class CityBusActivity : Activity()
