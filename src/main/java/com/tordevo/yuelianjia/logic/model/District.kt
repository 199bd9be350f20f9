package com.tordevo.yuelianjia.logic.model

/**
 * 区域信息
 */
data class District(
    /**
     * 区域名称
     */
    val district: String,
    /**
     * 地区所在城市的编号
     */
    val citycode: String
)
