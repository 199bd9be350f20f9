package com.tordevo.yuelianjia.logic.model

/**
 * 天气信息的类
 */
data class Index (
    val iname: String,
    val ivalue: String,
    val detail: String
)
