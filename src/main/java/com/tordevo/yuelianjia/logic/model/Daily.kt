package com.tordevo.yuelianjia.logic.model

import java.util.Date

/**
 * 未来天气数据
 */
data class Daily(
    val date: Date,                 // 预报日期
    val week: String,               // 星期
    val sunrise: String,            // 日升时间
    val sunset: String,             // 日落时间
    val night: Night,               //当日夜间天气
    val day: Day                    //当日白天天气
)
