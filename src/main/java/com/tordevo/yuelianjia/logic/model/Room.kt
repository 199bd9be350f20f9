/*
 * Serializable room record tied to a family by familyId, with creation and update times.
 */
package com.tordevo.yuelianjia.logic.model

import java.io.Serializable
import java.util.Date

/**
 * 房间列表。
 */
data class Room(
    /**
     * id
     */
    var id: String,
    /**
     * 房间名称
     */
    var name: String,
    /**
     * 家庭id
     */
    var familyId: String,
    /**
     * 创建时间
     */
    var createTime: Date,
    /**
     * 更新时间
     */
    var updateTime: Date
) : Serializable {
    /**
     * Quotes the string fields; the Date fields print through their own toString.
     */
    override fun toString(): String {
        return "Room(id='$id', name='$name', familyId='$familyId', createTime=$createTime, updateTime=$updateTime)"
    }
}
