/*
 * Upload reply envelope whose data is nullable, so callers must handle its absence.
 */
package com.tordevo.yuelianjia.logic.model

data class UploadResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: UploadData?
)
