/*
 * Reply envelope with a success flag, numeric code, message and nullable Data payload.
 */
package com.tordevo.yuelianjia.logic.model

data class UserResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: Data?
)
