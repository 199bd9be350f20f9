/*
 * Wraps the Device list that a DeviceResponse carries as its data.
 */
package com.tordevo.yuelianjia.logic.model

data class DeviceData(
    val items: List<Device>
)
