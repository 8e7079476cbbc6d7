/*
 * Holds one pricing row for an area and car category: time range, base price with base miles and
 * minutes, per-mile and per-minute rates, long-distance values, dates and commission rate.
 */
package com.tellavel.bjxing.user.model.apibean

data class CarSpecialPrice(
    val id: Int,
    val area_id: Int,
    val car_category_id: Int,
    val time_range: String,
    val base_price: Double,
    val base_mile: Double,
    val base_minutes: Int,
    val mile_price: Double,
    val minutes_price: Double,
    val long_mile: Double,
    val long_price: Double,
    val create_date: String,
    val status_date: String,
    val commission_rate: Int
)
