package com.tordevo.yuelianjia.logic.model

/**
 * 家庭列表响应数据
 */
data class FamilyData(
    /**
     * 家庭信息列表
     */
    val items: List<Family>
)
