/*
 * Immutable data class holding one record with coordinates, place, price, sequence and status,
 * linked by bus_line_id.
 */
package com.tellavel.bjxing.user.model.apibean

data class Down (
    val id: Int,
    val bus_line_id: Int,
    val lat: Double,
    val lng: Double,
    val place: String,
    val time: Int,
    val price: Double,
    val type: String,
    val seq: Int,
    val status: Int,
    val create_date: String,
    val status_date: String
)
