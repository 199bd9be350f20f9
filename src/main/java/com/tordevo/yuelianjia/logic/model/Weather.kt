/*
 * Groups a city's weather fields, mostly strings, plus a java.util.Date, one Aqi, and Index, Daily
 * and Hourly lists.
 */
package com.tordevo.yuelianjia.logic.model

import java.util.Date

data class Weather(
    val city: String,
    val cityid: Int,
    val citycode: Int,
    val date: Date,
    val week: String,
    val weather: String,
    val temp: String,
    val temphigh: String,
    val templow: String,
    val img: String,
    val humidity: String,
    val pressure: String,
    val windspeed: String,
    val winddirect: String,
    val windpower: String,
    val updatetime: String,
    val index: ArrayList<Index>,
    val aqi: Aqi,
    val daily: ArrayList<Daily>,
    val hourly: ArrayList<Hourly>
)
