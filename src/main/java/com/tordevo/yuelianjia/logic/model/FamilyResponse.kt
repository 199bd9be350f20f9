package com.tordevo.yuelianjia.logic.model

/**
 * 家庭列表响应
 */
data class FamilyResponse(
    /**
     * 请求是否成功
     */
    val success: Boolean,
    /**
     * 响应码
     */
    val code: Int,
    /**
     * 响应提示
     */
    val message: String,
    /**
     * 响应数据
     */
    val data: FamilyData
)
