/*
 * Bundles a user request's fields; only password is var, so it can be reassigned.
 */
package com.tordevo.yuelianjia.logic.model

data class UserRequest(
    val agree: Boolean,
    val birthday: String,
    val code: String,
    var password: String,
    val username: String,
    val phone: String
)
