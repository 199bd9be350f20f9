package com.tordevo.yuelianjia.logic.model

/**
 * 返回数据的实体类
 */
data class MemeberData(
    val items: List<Memeber>
)
