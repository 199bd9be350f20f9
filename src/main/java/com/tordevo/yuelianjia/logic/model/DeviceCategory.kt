/*
 * Groups a list of Module entries under one category id and name.
 */
package com.tordevo.yuelianjia.logic.model

import java.util.ArrayList

data class DeviceCategory(
    val id: String,
    val name: String,
    val deviceList: ArrayList<Module>
)
