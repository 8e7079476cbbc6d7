/*
 * Describes one bus line batch: time, seats left, and discounted and original integer seat prices.
 */
package com.tellavel.bjxing.user.model.apibean

data class Batch(
    val bus_line_batch_id: String,
    val left_seats: Int,
    val seat_price_discount: Int,
    val seat_price_original: Int,
    val time: String
)
