/*
 * Holds one seat entry of an order: batch, seat number, original and discounted prices, status and
 * dates.
 */
package com.tellavel.bjxing.user.model.apibean

data class OrderBusSeat(val bus_line_batch_id: String, val seat_price_discount: Double, val status_date: String,
                        val seat_price_original: Double, val create_date: String, val seat_num: Int,
                        val order_bus_id: String, val status: String)
