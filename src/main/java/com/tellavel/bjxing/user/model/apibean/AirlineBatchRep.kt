/*
 * Holds two separate lists of airline batches: toAirport and toCity.
 */
package com.tellavel.bjxing.user.model.apibean

data class AirlineBatchRep(
        val toAirport: List<AirLineBatch>,
        val toCity: List<AirLineBatch>

)
