/*
 * Immutable coordinate pair with a loc_time integer, compared and copied by value.
 */
package com.tellavel.bjxing.user.model.apibean

data class StartPoint(
    val latitude: Double,
    val longitude: Double,
    val loc_time: Int
)
