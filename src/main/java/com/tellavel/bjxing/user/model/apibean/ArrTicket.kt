/*
 * Holds a bus line batch id and time string with an integer count.
 */
package com.tellavel.bjxing.user.model.apibean

data class ArrTicket(
    val bus_line_batch_id: String,
    val time: String,
    val count: Int
)
