package com.tellavel.bjxing.user.intercity

import com.tellavel.bjxing.user.AppHost
import com.tellavel.bjxing.user.data.api.TuYueAPI
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils
import stubserver.Store
import java.time.LocalDate

/** Test helpers for the intercity screens: the stub server's lines, and orders booked through its API. */
object Intercity {
    fun line(host: AppHost, from: String, to: String): Store.PieceLine = host.server.store.pieceLines().first {
        host.server.store.area(it.line.start_area_id).short_name == from && host.server.store.area(it.line.end_area_id).short_name == to
    }

    /** A departure of the line tomorrow. */
    fun tomorrow(line: Store.PieceLine, time: String = line.times[0]) = "${line.id}_${LocalDate.now().plusDays(1)}_$time"

    /** Books seats for the signed-in rider's saved passengers as the passenger screen sends it; returns the reply. */
    fun book(host: AppHost, line: Store.PieceLine, batch: String, seats: String, passengers: List<Store.Linkman>) =
            TuYueAPI.postRxForObj(UrlUtils.createPickRideOrder, mapOf("bus_line_id" to line.id, "bus_line_batch_id" to batch,
                    "start_place" to line.up[0].place, "end_place" to line.down[0].place, "seat_nums" to seats,
                    "passengers" to passengers.joinToString("") { it.id + "," }, "premium" to passengers.joinToString("") { "5," })).blockingFirst()
}
