/*
 * Declares a Retrofit call that fetches weather by city code.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.WeatherResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * findByid sends its argument as the citycode query to weather/getByAdCode.
 */
interface WeatherService {

    /**
     * 根据区id获取天气
     */
    @GET("weather/getByAdCode")
    fun findByid(@Query("citycode") citycode: String): Call<WeatherResponse>
}
