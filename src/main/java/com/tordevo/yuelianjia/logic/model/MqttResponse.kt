package com.tordevo.yuelianjia.logic.model

/**
 * 查询设备状态返回实体类
 */
data class MqttResponse(
    val success: Boolean,
    val code:Int,
    val message: String,
    val data:MqttData
)
