/*
 * Holds one air-quality reading with every pollutant value, index and label kept as a String, plus
 * a nested AqiInfo that describes the reading's level.
 */
package com.tordevo.yuelianjia.logic.model

data class Aqi(
    val so2: String,
    val so224: String,
    val no2: String,
    val no224: String,
    val co: String,
    val co24: String,
    val o3: String,
    val o38: String,
    val o324: String,
    val pm10: String,
    val pm1024: String,
    val pm2_5: String,
    val pm2_524: String,
    val iso2: String,
    val ino2: String,
    val ico: String,
    val io3: String,
    val io38: String,
    val ipm10: String,
    val aqi: String,
    val primarypollutant: String,
    val quality: String,
    val timepoint: String,
    val aqiinfo: AqiInfo
)
