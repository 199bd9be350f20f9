/*
 * Province name and code with a mutable, replaceable ArrayList of City entries.
 */
package com.tordevo.yuelianjia.logic.model

data class Province(val province: String , val citycode: String , var citys: ArrayList<City>)
