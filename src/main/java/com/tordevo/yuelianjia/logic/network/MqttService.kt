/*
 * Declares one Retrofit lookup that returns MQTT user information.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.MqttResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The boolean is sent as the isUserId query, next to id.
 */
interface MqttService {

    /**
     * 根据id获取MQTT用户信息
     */
    @GET("mqtt-user/findById")
    fun findById(@Query("id") id: String, @Query("isUserId") isUserId: Boolean): Call<MqttResponse>
}
