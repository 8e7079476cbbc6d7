/*
 * Holds the details of one airline order as read-only values: start and end places, the line and
 * batch it belongs to, passenger count, mileage, total price, QR code link and status strings.
 */
package com.tellavel.bjxing.user.model.apibean

/**
 * Every field is non-null, so each value must be supplied when an instance is built; bus_line_id
 * is an Int while the other ids are Strings.
 */
data class AirLineOrderDetailBean(
        val end_area_name: String,//结束地点省市
        val company_id: String,
        val start_place: String,//出发地点(站点名称
        val end_place: String,//结束地点（站点名称
        val passenger_num: Int,//乘车人数
        val qr_code_url: String,//二维码链接
        val miles: Int,//里程
        val bus_line_batch_id: String,//发车批次ID
        val start_area_name: String,//出发地点省市
        val start_time: String,//乘车起始时间
        val bus_line_id: Int,//线路ID
        val bus_line_name: String,//线路名称
        val batch_name: String,//批次名称
        val grab_status: String,//抢票状态
        val user_id: String,
        val total_fee: Double,//	总价
        val id: String,
        val create_date: String,
        val status: String
)
