package com.tellavel.bjxing.user.model.apibean

/**
 * As a data class, two lines are equal only when every field matches, including status and
 * status_date.
 */
data class Line(
    val id: Int,
    val name: String, //红石-定州
    val description: String, //线路描述
    val start_area_id: Int, //出发区域id
    val end_area_id: Int, //到达区域id
    val miles: Int, //里程，km
    val hours: Double, //小时
    val type: Int, //单双向 0单1双
    val point_type: Int, //站点类型
    val start_plan: String, //每日首班
    val seats: Int, //单程座位数
    val status: Int, //状态
    val total_ticket: Any, //总共票数,为null表示不限制卖票
    val company_id: String,
    val create_date: String,
    val status_date: String,
    val premium: Int
)
