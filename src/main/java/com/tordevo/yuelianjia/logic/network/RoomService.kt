/*
 * Declares the Retrofit endpoints for a family's rooms. Every call here is a GET, including delete
 * and rename, so all values travel as query parameters.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.RoomResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Delete and update send the room id as the id query together with familyId and userId.
 * findDefaultRoomList takes only language.
 */
interface RoomService {
    /**
     * 查询房间列表
     */
    @GET("room/findListByFamilyId")
    fun findListByFamilyId(@Query("familyId") familyId: String): Call<RoomResponse>

    /**
     * 删除指定房间
     */
    @GET("room/deleteById")
    fun deleteRoomById(@Query("familyId") familyId: String, @Query("id") roomId: String, @Query("userId") userId: String): Call<CommonResponse>

    /**
     * 更新房间名称
     */
    @GET("room/updateById")
    fun updateById(@Query("familyId") familyId: String,@Query("id") id: String, @Query("name") name: String, @Query("userId")userId:String): Call<CommonResponse>


    /**
     * 获取默认房间列表
     */
    @GET("room/findDefaultRoomList")
    fun findDefaultRoomList(@Query("language") language: String): Call<RoomResponse>

}
