/*
 * Keeps login state in the same private preferences file as HomeDao. The signed-in User and a
 * separately remembered User are each stored as Gson JSON, and the agreement flag is stored as a
 * boolean. The two User keys are independent, so clearing one leaves the other in place. Clearing
 * writes an empty string rather than removing the key, and every getter treats that empty string
 * like a missing key.
 */
package com.tordevo.yuelianjia.logic.dao

import android.content.Context

import androidx.core.content.edit
import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.logic.model.User

private const val USER = "user"
private const val REMEBER_USER = "rememberUser"
private const val IS_AGREEN = "is_agree"

object UserDao{

    fun saveUser(user: User){
        sharedPreferences().edit{
            putString(USER,Gson().toJson(user))
        }
    }

    fun getSavedUser(): User? {
        val userJson = sharedPreferences().getString(USER,"")
        if(userJson != ""){
            return Gson().fromJson(userJson,User::class.java)
        }
        return null
    }

    fun cleanSavedUser(){
        sharedPreferences().edit{
            putString(USER,"")
        }

    }

    /**
     * False after cleanSavedUser has run, which leaves the key holding "".
     */
    fun isUserSaved() = sharedPreferences().getString(USER,"") != ""

    fun rememberPassword(user: User){
        sharedPreferences().edit{
            putString(REMEBER_USER,Gson().toJson(user))
        }
    }

    fun cleanRemember(){
        sharedPreferences().edit{
            putString(REMEBER_USER,"")
        }

    }

    fun getRemember(): User?{
        val userJson = sharedPreferences().getString(REMEBER_USER,"")
        if(userJson != ""){
            return Gson().fromJson(userJson,User::class.java)
        }
        return null
    }


    fun setAgree(isAgree:Boolean){
        sharedPreferences().edit{
            putBoolean(IS_AGREEN,isAgree)
        }
    }

    /**
     * Defaults to false, so this returns true only after setAgree(true) has been written.
     */
    fun isAgree() = sharedPreferences().getBoolean(IS_AGREEN,false)

    private fun sharedPreferences() = AppContext.context.getSharedPreferences("chainhomehappily", Context.MODE_PRIVATE)
}
