package com.tordevo.yuelianjia.logic.model

/**
 * 查询设备状态返回对象实体类
 */
data class MqttData(val items: MqttUP)
