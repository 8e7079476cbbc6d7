/*
 * Immutable holder pairing a date string with ArrTicket entries and a total count.
 */
package com.tellavel.bjxing.user.model.apibean

data class Ticket(
    val date: String,
    val arr_ticket: List<ArrTicket>,
    val total_ticket: Int
)
