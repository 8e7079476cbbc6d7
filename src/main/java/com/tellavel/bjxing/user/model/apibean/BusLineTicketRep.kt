/*
 * Groups one Line with lists of Ticket, Up and Down entries as one value-compared data class.
 */
package com.tellavel.bjxing.user.model.apibean

data class BusLineTicketRep(
    val ticket: List<Ticket>,
    val line: Line,
    val up: List<Up>,
    val down: List<Down>
)
