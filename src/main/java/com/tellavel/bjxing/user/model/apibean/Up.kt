package com.tellavel.bjxing.user.model.apibean

/**
 * A boarding point of a bus line; the same shape as Down.
 */
data class Up (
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
