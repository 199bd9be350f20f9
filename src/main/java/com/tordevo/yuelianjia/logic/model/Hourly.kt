package com.tordevo.yuelianjia.logic.model

/**
 * 天气信息的类
 */
data class Hourly (
    val time: String,
    val weather: String,
    val temp: String,
    val img: String
)
