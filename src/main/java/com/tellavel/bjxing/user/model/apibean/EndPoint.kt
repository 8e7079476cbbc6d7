/*
 * Immutable data class pairing a latitude and longitude with an integer loc_time.
 */
package com.tellavel.bjxing.user.model.apibean

data class EndPoint(
    val latitude: Double,
    val longitude: Double,
    val loc_time: Int
)
