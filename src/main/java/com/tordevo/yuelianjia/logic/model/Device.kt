/*
 * Describes one device, its readings and its place in a family and room, with readings as strings
 * and timestamps as Date values.
 */
package com.tordevo.yuelianjia.logic.model

import java.io.Serializable
import java.util.Date

/**
 * Serializable so a Device can travel as one object; name, type, roomId, status, roomName and
 * familyName can be changed after creation.
 */
data class Device(
    val id: String,
    var name: String,
    var type: String,
    val photo: String,
    val temperature: String,
    val humidity: String,
    val winddirection: String,
    val windpower: String,
    val adCode: String,
    val proprietorId: String,
    val familyId: String,
    var roomId: String,
    val createTime: Date,
    val updateTime: Date,
    var status: Int,
    var roomName: String,
    var familyName: String
): Serializable {
    /**
     * Lists every field in declaration order, wrapping string fields in single quotes while dates
     * and status print bare.
     */
    override fun toString(): String {
        return "Device(id='$id', name='$name', type='$type', photo='$photo', temperature='$temperature', " +
                "humidity='$humidity', winddirection='$winddirection', windpower='$windpower', adCode='$adCode', " +
                "proprietorId='$proprietorId', familyId='$familyId', roomId='$roomId', createTime=$createTime, " +
                "updateTime=$updateTime, status=$status, roomName='$roomName', familyName='$familyName')"
    }
}
