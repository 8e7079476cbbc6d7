package com.tellavel.bjxing.user.model.apibean

/**
 * Data-class equality covers every field, so identical coordinates with different loc_time compare
 * unequal.
 */
data class LocPoint(
    val create_time:String,//"创建单据时间"
    val locate_mode:String,//"定位方式，0初始，1GPS，2NetWorkLocate，3OffLineLocation"
    val latitude:Double,//"纬度"
    val floor:String,//"楼层号"
    val radius:Double,//"定位半径"
    val speed:Double,//"移动速度"
    val loc_time:Int,//"上一次更新定位信息的时间距离当前的时间差"
    val longitude:Double,//"经度"
    val direction:Int//"航向信息"
)
