/*
 * Asks the Baidu route planner for a driving route between two POIs and reports the first route's
 * duration and distance as strings through a caller-supplied listener. Each call makes its own
 * RoutePlanSearch, attaches a listener that reacts only to driving results, and starts the search.
 * The searcher is destroyed when the driving result arrives, or at once if the search could not
 * start.
 */
package com.tellavel.bjxing.user.utils.map

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult

object MapUtils {
    interface IPlanListener {
        fun success(time: String, distance: String)
        fun failed()
    }

    fun initMapSearch(startPOI: PoiInfo, endPOI: PoiInfo, callback: IPlanListener) {
        val mSearch = RoutePlanSearch.newInstance()
        mSearch.setOnGetRoutePlanResultListener(object : OnGetRoutePlanResultListener {
            override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {

            }

            override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {

            }

            override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult?) {

            }

            override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult?) {
                // Each searcher serves this one request, so it is released before any callback
                // runs.
                mSearch.destroy()
                // A null result or any code other than NO_ERROR returns here, so only NO_ERROR
                // results reach the route-line check below.
                if (null == drivingRouteResult || drivingRouteResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                    callback.failed()
                    return
                }
                if (drivingRouteResult.error === SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    callback.failed()
                    return
                }
                if (drivingRouteResult.error === SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first route line is used. For example, a line with duration 600 and
                    // distance 4200 gives success("600", "4200"). An empty list counts as a
                    // failure.
                    if (drivingRouteResult.routeLines.size > 0) {
                        val line = drivingRouteResult.routeLines.get(0)
                        callback.success(line.duration.toString(), line.distance.toString())
                    } else
                        callback.failed()
                }
            }

            override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult?) {

            }

            override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {

            }
        })

        val stNode = PlanNode.withLocation(startPOI.location)
        val enNode = PlanNode.withLocation(endPOI.location)

        // When drivingSearch returns false the searcher is freed here, and the caller's listener
        // gets neither success nor failed.
        if (!mSearch.drivingSearch(DrivingRoutePlanOption().from(stNode).to(enNode))) mSearch.destroy()
    }
}
