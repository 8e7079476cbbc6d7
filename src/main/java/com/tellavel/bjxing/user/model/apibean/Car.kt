package com.tellavel.bjxing.user.model.apibean

/**
 * The car of a special-car order.
 */
data class Car(
    val car_num: String,
    val color: String,
    val model: String,
    val car_category_id: Int
)
