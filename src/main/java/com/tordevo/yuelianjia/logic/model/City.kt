/*
 * Fixed city and citycode strings, with a reassignable, mutable ArrayList of District entries.
 */
package com.tordevo.yuelianjia.logic.model

import java.util.ArrayList

data class City(val city: String, val citycode: String, var districts: ArrayList<District>)
