/*
 * Pairs an integer code with a list of Data entries, each giving an area id and a coordinate.
 */
package com.tellavel.bjxing.user.model.apibean

data class AreaRulesRep(
    val code: Int,
    val data: List<Data>
)
