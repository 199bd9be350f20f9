package com.tordevo.yuelianjia.logic.model

import java.io.Serializable
import java.util.Date

/**
 * 家庭成员类
 */
data class Memeber(
    var id: String,
    var name: String,
    var photo: String,
    var status: Int,
    var familyId: String,
    var userId: String,
    var roleType: Int,
    var createTime: Date,
    var updateTime: Date
) : Serializable // 使用Serializable来允许类被序列化
