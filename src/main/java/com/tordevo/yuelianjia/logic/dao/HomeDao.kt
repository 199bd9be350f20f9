/*
 * Keeps home settings in the app's private SharedPreferences. The current Family and Wifi are
 * stored as Gson JSON strings, and the temperature unit and cast-tip flag are stored as
 * primitives. Each getter reads only its own key, so it returns its default until the matching
 * save has run. The object getters return null while their key is missing or holds an empty
 * string.
 */
package com.tordevo.yuelianjia.logic.dao

import android.content.Context

import androidx.core.content.edit
import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.Wifi

/**
 * These keys share a preferences file with UserDao, so they must stay distinct from the keys used
 * there.
 */
private const val CURRENT_FAMILY = "currentFamily"

private const val WIFI = "wifi"

private const val TEMP_UNIT = "temp_unit"

private const val CAST_TIP = "cast_tip"

object HomeDao {

    fun saveCurrentFamily(family: Family){
        sharedPreferences().edit{
            putString(CURRENT_FAMILY,Gson().toJson(family))
        }
    }

    fun getCurrentFamily(): Family?{
        val familyJson = sharedPreferences().getString(CURRENT_FAMILY,"")
        if(familyJson != ""){
            return Gson().fromJson(familyJson,Family::class.java)
        }
        return null
    }

    fun saveWifi(wifi: Wifi){
        sharedPreferences().edit{
            putString(WIFI,Gson().toJson(wifi))
        }
    }

    fun getWifi(): Wifi?{
        val wifiJson = sharedPreferences().getString(WIFI,"")
        if(wifiJson != ""){
            return Gson().fromJson(wifiJson,Wifi::class.java)
        }
        return null
    }

    fun saveTempUnit(unit: Int){
        sharedPreferences().edit{
            putInt(TEMP_UNIT,unit)
        }
    }

    /**
     * Defaults to 0 when nothing has been saved; what each number means is up to the callers.
     */
    fun getTempUnit(): Int{
        return sharedPreferences().getInt(TEMP_UNIT,0)
    }

    fun saveCastTip(tip: Boolean){
        sharedPreferences().edit{
            putBoolean(CAST_TIP,tip)
        }
    }

    /**
     * Defaults to true, so the tip counts as on until saveCastTip(false) is written.
     */
    fun getCastTip(): Boolean{
        return sharedPreferences().getBoolean(CAST_TIP,true)
    }





    /**
     * Opens the same private file as UserDao on every call, so both objects read and write one
     * store.
     */
    private fun sharedPreferences() = AppContext.context.getSharedPreferences("chainhomehappily", Context.MODE_PRIVATE)
}
