/*
 * Declares a Util class with one copyStr method taking a string.
 */
package com.tordevo.yuelianjia.ui

class Util {
    fun copyStr(copyStr:String){
    }
}
