/*
 * Pairs a success flag, code and message with the device list payload.
 */
package com.tordevo.yuelianjia.logic.model

data class DeviceResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: DeviceData
)
