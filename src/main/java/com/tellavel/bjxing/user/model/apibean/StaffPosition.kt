/*
 * Holds a staff position's coordinates with its loc_time as a Long.
 */
package com.tellavel.bjxing.user.model.apibean

data class StaffPosition(val id: String, val lat: Double, val lng: Double, val loc_time: Long)
