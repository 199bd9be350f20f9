package com.tordevo.yuelianjia.logic.model

/**
 * 镜子MQTT
 */
data class CastMirrorMqttInfo(
    /**
     * 服务类型 004表示镜子
     */
    var mqttCode: Int,

    /**
     * 地区代码
     */
    var adcode: String?,

    /**
     * 壁纸
     * 1 = 图片1 ，依次顺延
     */
    var wallpaper: MutableList<Int>,

    /**
     * 0 = 始终显示
     * 1 = 使用进入显示
     */
    var weatherMode: Int,

    /**
     * 天气模式显示时间
     * 范围 0s ~ 30s
     */
    var weatherEnterTime: Int,

    /**
     * 壁纸切换时间间隔
     * 范围 0s ~ 300s
     */
    var wallpaperInterval: Int,

    /**
     * 镜子投屏模式
     * 0、90°
     * 1、180°
     */
    var castMode: Int,

    /**
     * WIFI名称
     */
    var wifiName: String,

    /**
     * 设备名称
     */
    var deviceName: String,

    /**
     * 触屏/关闭，1=触屏，0=关闭触屏
     */
    var controls: Int
)
