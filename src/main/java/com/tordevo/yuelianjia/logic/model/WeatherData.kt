/*
 * Wraps one Weather under items; this is the payload type of WeatherResponse.data.
 */
package com.tordevo.yuelianjia.logic.model

data class WeatherData(
    val items: Weather
)
