package com.tordevo.yuelianjia.logic.model

/**
 * 服务器返回通用的响应
 */
data class CommonResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: CommonData?
)
