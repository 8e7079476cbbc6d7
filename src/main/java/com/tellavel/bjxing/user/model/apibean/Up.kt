package com.tellavel.bjxing.user.model.apibean

/**
 * A boarding point of a bus line: the same shape as a drop-off point.
 */
typealias Up = Down
