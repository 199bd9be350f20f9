/*
 * Fetches MQTT details by id through MqttService and always passes true as the second argument.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.logic.model.MqttResponse
import com.tordevo.yuelianjia.logic.network.MqttService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import retrofit2.Call

class MqttRepository {
    /*根据id查询Mqtt信息*/
    fun findById(id: String): Call<MqttResponse> = ServiceCreator.create(MqttService::class.java).findById(id,true)
}
