package com.tordevo.yuelianjia.logic.model

import java.io.Serializable
import java.util.Date

/**
 * 家庭信息
 */
data class Family(
    /**
     * 家庭ID
     */
    var id: String,
    /**
     * 家名称
     */
    var name: String,
    /**
     * 省
     */
    var province: String,
    /**
     * 市
     */
    var city: String,
    /**
     * 区
     */
    var area: String,
    /**
     * 区域代码
     */
    var adCode: String,
    /**
     * 详细地址
     */
    var address: String,
    /**
     * 经度
     */
    var longitude: Double,
    /**
     * 纬度
     */
    var latitude: Double,
    /**
     * 房主用户ID
     */
    var proprietorId: String,
    /**
     * 房间列表
     */
    var roomList: ArrayList<Room>,
    /**
     * 创建时间
     */
    var createTime: Date,
    /**
     * 更新时间
     */
    var updateTime: Date,
    /**
     * 家庭成员数量
     */
    val memberCount: Int,
    /**
     * 设备数量
     */
    val deviceCount: Int,
    /**
     * 状态
     */
    var status: Int = 0
) : Serializable
