/*
 * isTaxi returns true only for category 5, the value of CATEGORY_TAXI.
 */
package com.tellavel.bjxing.user.utils

object APPConstantUtils {
    const val CATEGORY_TAXI = 5

    fun isTaxi(category:Int):Boolean{
        return category == 5
    }
}
