/*
 * Requests weather for a city code through WeatherService, forwarding the code unchanged and
 * returning the unexecuted Retrofit Call.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.logic.model.WeatherResponse
import com.tordevo.yuelianjia.logic.network.ServiceCreator
import com.tordevo.yuelianjia.logic.network.WeatherService

import retrofit2.Call

class WeatherRepository {
    /*查询天气*/
    fun findByid(citycode:String): Call<WeatherResponse> = ServiceCreator.create(WeatherService::class.java).findByid(citycode)
}
