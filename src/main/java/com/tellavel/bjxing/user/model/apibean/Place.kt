/*
 * Holds one place on a bus line with coordinates, price and seq.
 */
package com.tellavel.bjxing.user.model.apibean

/**
 * time and create_date are typed Any, so readers must cast them before use.
 */
data class Place(val id: Int, val bus_line_id: Int, val lat: Double, val lng: Double,
                 val place: String, val time: Any,
                 val price: Double, val type: String, val seq: Int, val status: Int, val create_date: Any,
                 val status_date: String)
