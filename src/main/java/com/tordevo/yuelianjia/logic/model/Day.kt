/*
 * Holds one day's weather readings, with every field kept as a string.
 */
package com.tordevo.yuelianjia.logic.model

data class Day(
    val weather: String,
    val temphigh:String,
    val img:String,
    val winddirect:String,
    val windpower:String
)
