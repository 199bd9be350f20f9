/*
 * Response envelope pairing a success flag, code and message with required room data.
 */
package com.tordevo.yuelianjia.logic.model

data class RoomResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: RoomData
)
