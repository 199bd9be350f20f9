/*
 * Upload response payload whose items field is one plain string.
 */
package com.tordevo.yuelianjia.logic.model

data class UploadData(
    val items: String
)
