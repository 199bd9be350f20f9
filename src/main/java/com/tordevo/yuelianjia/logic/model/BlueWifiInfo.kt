/*
 * Mutable holder in which method, wName, wPW, adCode and familyId are required strings, while
 * type, name, deviceId and code may be null.
 */
package com.tordevo.yuelianjia.logic.model

data class BlueWifiInfo (
    var method: String,
    var wName: String,
    var wPW: String,
    var adCode: String,
    var type: String?,
    var name: String?,
    var deviceId: String?,
    var code: String?,
    var familyId: String
)
