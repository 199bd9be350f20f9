package com.tordevo.yuelianjia.logic.model

/**
 * 解析家庭成员返回的数据
 */
data class MemeberResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: MemeberData
)
