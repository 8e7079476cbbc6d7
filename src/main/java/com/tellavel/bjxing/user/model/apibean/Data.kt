/*
 * Holds an area id with longitude and latitude as doubles, the element type of AreaRulesRep.data.
 */
package com.tellavel.bjxing.user.model.apibean

data class Data(
    val area_id: Int,
    val lng: Double,
    val lat: Double
)
