/*
 * Request body for saving a device, with every field, including readings such as temperature and
 * humidity, held as a string.
 */
package com.tordevo.yuelianjia.logic.model

data class SaveDeviceRequest(
    val cityCode: String,
    val deviceId: String,
    val familyId: String,
    val humidity: String,
    val name: String,
    val photo: String,
    val proprietorId: String,
    val roomId: String,
    val temperature: String,
    val type: String,
    val winddirection: String,
    val windpower: String
) {
    /**
     * Replaces the generated toString so that each value appears wrapped in single quotes.
     */
    override fun toString(): String {
        return "SaveDeviceRequest(cityCode='$cityCode', deviceId='$deviceId', familyId='$familyId', " +
                "humidity='$humidity', name='$name', photo='$photo', proprietorId='$proprietorId', " +
                "roomId='$roomId', temperature='$temperature', type='$type', " +
                "winddirection='$winddirection', windpower='$windpower')"
    }
}
