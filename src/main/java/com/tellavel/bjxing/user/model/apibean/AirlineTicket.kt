/*
 * Pairs one date string with the list of batches grouped under it.
 */
package com.tellavel.bjxing.user.model.apibean

data class AirlineTicket(
        val date: String,
        val batchs: List<Batch>
)
