/*
 * Pairs a success flag, code and message with the category list payload.
 */
package com.tordevo.yuelianjia.logic.model

data class DeviceCategoryResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: DeviceCategoryData
)
