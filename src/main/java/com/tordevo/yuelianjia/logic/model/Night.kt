/*
 * Weather entry with low temperature, icon and wind fields, all held as strings.
 */
package com.tordevo.yuelianjia.logic.model

data class Night(
    val weather: String,
    val templow: String,
    val img: String,
    val winddirect: String,
    val windpower: String
)
