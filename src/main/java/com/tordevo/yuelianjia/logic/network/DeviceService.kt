/*
 * Declares the Retrofit endpoints for devices: saving and deleting post a request body the caller
 * builds, renaming and room linking send their values as query parameters, and the two GET calls
 * read a family's devices and every device category. Each method returns a Call that does nothing
 * until the caller executes or enqueues it.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.DeviceCategoryResponse
import com.tordevo.yuelianjia.logic.model.DeviceResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Some parameters are renamed on the wire: deviceId is sent as query "id".
 */
interface DeviceService {
    /**
     * 保存设备
     */
    @POST("device/save")
    fun save(@Body body: RequestBody): Call<CommonResponse>
    /**
     * 删除设备
     */
    @POST("device/deleteByIds")
    fun deleteByIds(@Body body: RequestBody): Call<CommonResponse>

    /**
     * 修改设备名称
     */
    @POST("device/updateNameById")
    fun updateNameById(@Query("id") id: String, @Query("name") name: String): Call<CommonResponse>

    /**
     * 将设备关联到家庭的房间
     */
    @POST("device/relationFamilyRoom")
    fun relationFamilyRoom(@Query("familyId") familyId: String, @Query("id") deviceId: String, @Query("roomId") roomId: String): Call<CommonResponse>


    /**
     * 通过设备id和房间id，解除房间关联
     */
    @POST("device/removeRelationWithRoom")
    fun removeRelationWithRoom(@Query("id") deviceId: String, @Query("roomId") roomId: String): Call<CommonResponse>

    /**
     * Lists the devices of one family, which is sent as the familyId query, and parses the reply
     * into a DeviceResponse.
     */
    @GET("device/findListByFamilyId")
    fun findListByFamilyId(@Query("familyId") familyId: String): Call<DeviceResponse>


    /**
     * Takes no parameters and sits under the device-category path, not device.
     */
    @GET("device-category/findAll")
    fun findAll(): Call<DeviceCategoryResponse>
}
