/*
 * Wraps RoomService for listing, deleting and renaming a family's rooms and for listing preset
 * rooms, returning unexecuted Retrofit Calls.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.RoomResponse
import com.tordevo.yuelianjia.logic.network.RoomService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import retrofit2.Call

/**
 * Only findDefaultRoomList takes a language, and it sends the caller's argument rather than
 * AppContext.language, so the caller chooses which language goes out.
 */
class RoomRepository {
        /*查询房间列表*/
    fun findListByFamilyId(familyId: String): Call<RoomResponse> = ServiceCreator.create(RoomService::class.java).findListByFamilyId(familyId)

    /*删除房间*/
    fun deleteRoomById(familyId:String,roomId:String,userId:String):Call<CommonResponse> = ServiceCreator.create(RoomService::class.java).deleteRoomById(familyId,roomId,userId)

    /*查询预制房间列表*/
    fun findDefaultRoomList(language:String):Call<RoomResponse> = ServiceCreator.create(RoomService::class.java).findDefaultRoomList(language)

    /*根据id修改房间名字*/
    fun updateById(familyId: String,id: String,name:String,userId:String):Call<CommonResponse> = ServiceCreator.create(RoomService::class.java).updateById(familyId,id,name,userId)
}
