/*
 * Pairs a Wifi account with its password; both are read-only strings.
 */
package com.tordevo.yuelianjia.logic.model

data class Wifi(
    val account: String,
    val password: String
)
