/*
 * Bundles a line with its tickets and its up and down place lists.
 */
package com.tellavel.bjxing.user.model.apibean

data class AirlineBatchInfoRep(
        val ticket: List<AirlineTicket>,
        val line: Line,
        val up: List<Place>,
        val down: List<Place>
)
