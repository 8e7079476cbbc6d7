package cn.tellavel.app_rn_city_bus

import android.os.Bundle
import cn.tellavel.app_rn_city_bus.base.BaseRnActivity
import cn.tellavel.app_rn_city_bus.module.EnvironmentPackage
import cn.tellavel.app_rn_city_bus.module.SelectMapPointPackage
import cn.tellavel.app_rn_city_bus.module.WxPayPackage
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.tellavel.bjxing.user.RnBridge.ChooseEditPassagerPackage
import com.tellavel.lib_base.token.TokenPackage

/**
 * The host of the React Native city-bus pages: the rider picks passengers and places on the map
 * and pays from there; the payment screen closes it by class when an order is paid.
 */
@Route(path = "/rn/citybus/main")
class CityBusActivity : BaseRnActivity() {
    override fun addReactPackages(): MutableList<ReactPackage> = mutableListOf(MainReactPackage(), TokenPackage(),
            EnvironmentPackage(), ChooseEditPassagerPackage(), SelectMapPointPackage(), WxPayPackage())

    override fun addBundle(): Bundle? = null

    override fun initReactPage(): String = "city_bus"
}
