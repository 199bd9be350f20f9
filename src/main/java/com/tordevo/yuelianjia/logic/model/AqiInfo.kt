/*
 * Four text fields describing an air-quality level, nested inside Aqi.
 */
package com.tordevo.yuelianjia.logic.model

data class AqiInfo(
    val level: String,
    val color: String,
    val affect: String,
    val measure: String
)
