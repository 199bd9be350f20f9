/*
 * Weather reply envelope; data is nullable, so callers must null-check it before use.
 */
package com.tordevo.yuelianjia.logic.model

data class WeatherResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: WeatherData?
)
