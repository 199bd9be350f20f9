/*
 * Wraps the category list that a DeviceCategoryResponse carries as its data.
 */
package com.tordevo.yuelianjia.logic.model

data class DeviceCategoryData(
    val items: List<DeviceCategory>
)
