/*
 * Holds one flight batch record with its start and end areas (ids, names, coordinates), distance,
 * hours, seats, status and date strings.
 */
package com.tellavel.bjxing.user.model.apibean

/**
 * Equality, hashCode and copy compare all twenty constructor fields, so two batches with the same
 * id but different status count as different values.
 */
data class AirLineBatch(
    val id: Int,
    val name: String,
    val description: String,
    val start_area_id: Int,
    val start_area_name: String,
    val start_area_lng: Double,
    val start_area_lat: Double,
    val end_area_id: Int,
    val end_area_name: String,
    val end_area_lng: Double,
    val end_area_lat: Double,
    val miles: Int,
    val hours: Double,
    val type: Int,
    val start_plan: String,
    val seats: Int,
    val status: Int,
    val company_id: String,
    val create_date: String,
    val status_date: String
)
