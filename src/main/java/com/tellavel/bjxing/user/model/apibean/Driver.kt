/*
 * Immutable data class holding one driver's identity, licence, rating, account, vehicle and
 * company details.
 */
package com.tellavel.bjxing.user.model.apibean

/**
 * avatar is typed Any, so callers must check or cast it before use.
 */
data class Driver(
    val id: String,
    val avatar: Any,
    val name: String,
    val phone: String,
    val id_card: String,
    val driving_license_type: String,
    val driving_license: String,
    val stars: Double,
    val account: Double,
    val status: Int,
    val car_num: String,
    val car_category: String,
    val model: String,
    val company_id: String,
    val company_name: String
)
