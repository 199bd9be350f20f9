/*
 * Serializable user model in which id, phone and createTime are fixed, while username, nickName,
 * birthday and password may be reassigned.
 */
package com.tordevo.yuelianjia.logic.model

import java.io.Serializable
import java.util.Date

data class User(
    val id: String,
    var username:String,
    var nickName:String?,
    var birthday:Date,
    val email: String?,
    var password: String,
    val phone: String,
    val gender: String?,
    val photo: String?,
    val createTime: Date,
    val updateTime: String,
) : Serializable {
    /**
     * Lists every field, quoting only the non-null strings id, username, password and phone.
     */
    override fun toString(): String {
        return "User(id='$id', username='$username', nickName=$nickName, birthday=$birthday, " +
                "email=$email, password='$password', phone='$phone', gender=$gender, " +
                "photo=$photo, createTime=$createTime, updateTime=$updateTime)"
    }
}
