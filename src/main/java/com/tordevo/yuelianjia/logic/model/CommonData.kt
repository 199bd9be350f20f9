/*
 * A single Boolean, items, carried as the nullable data field of CommonResponse.
 */
package com.tordevo.yuelianjia.logic.model

data class CommonData(
    val items: Boolean
)
