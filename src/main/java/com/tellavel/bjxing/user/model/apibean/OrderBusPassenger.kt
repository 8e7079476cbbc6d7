package com.tellavel.bjxing.user.model.apibean

/**
 * premium is a Double here, unlike the Int premium in Line.
 */
data class OrderBusPassenger(
    val premium:Double,//乘车人票价
    val phone:String,//乘车人手机
    val name:String,//乘车人
    val id_card:String,//乘车人证件号
    val id:Int,
    val id_card_type:String,//乘车人证件类型，0表示身份证
    val order_bus_id :String//订单id
)
