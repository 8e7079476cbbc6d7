/*
 * Routed screen that hosts the React page "city_bus_people" with only the core React package and
 * no starting bundle.
 */
package cn.tellavel.app_rn_city_bus

import android.os.Bundle

import cn.tellavel.app_rn_city_bus.base.BaseRnActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage

@Route(path = "/rn/citybus/index")
class PeopleCityBusActivity : BaseRnActivity() {
    override fun addReactPackages(): MutableList<ReactPackage> = mutableListOf(MainReactPackage())
    override fun addBundle(): Bundle? = null
    override fun initReactPage(): String = "city_bus_people"
}
