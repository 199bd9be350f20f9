/*
 * Mutable MQTT code plus nullable weather-station region, temperature and humidity strings.
 */
package com.tordevo.yuelianjia.logic.model

data class MqttInfo(
    var mqttCode:Int,
    var adcode:String?,//气象站绑定地区
    var temp:String?,//气象站温度
    var humidity:String?,//气象站湿度
)
