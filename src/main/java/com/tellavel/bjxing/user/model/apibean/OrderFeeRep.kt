/*
 * Groups a fee result with total, distances, start and end points, a staff position and a list of
 * location points.
 */
package com.tellavel.bjxing.user.model.apibean

data class OrderFeeRep(val start_time: String, val total: Int, val staff_position: StaffPosition,
                       val size: Int, val distance: Double, val start_point: StartPoint, val end_point: EndPoint,
                       val fee: Double, val toll_distance: Double, val message: String, val status: Int,
                       val points: List<LocPoint>)
