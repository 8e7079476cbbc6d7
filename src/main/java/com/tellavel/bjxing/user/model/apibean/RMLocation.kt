/*
 * Plain latitude and longitude pair; not a data class, so equality is by reference.
 */
package com.tellavel.bjxing.user.model.apibean

class RMLocation(val lat: Double, val lng: Double) {
}
