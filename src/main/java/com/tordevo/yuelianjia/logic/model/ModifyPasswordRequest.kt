package com.tordevo.yuelianjia.logic.model

/**
 * 更新密码的实体类
 */
data class ModifyPasswordRequest(
    val account: String,
    val confirmPassword: String,
    val newPassword: String,
    var oldPassword: String
)
