/*
 * Serializable profile update request in which only id is required and the other fields are
 * nullable.
 */
package com.tordevo.yuelianjia.logic.model

import java.io.Serializable

data class UserInfoRequest(
    var id:String,
    val birthday: String?,
    var gender: String?,
    val nickName: String?
) : Serializable
