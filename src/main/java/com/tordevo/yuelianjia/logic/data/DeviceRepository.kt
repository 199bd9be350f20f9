/*
 * Wraps the device endpoints of DeviceService. Each method asks ServiceCreator.create for the
 * service and returns the Retrofit Call that service builds, with the arguments passed through
 * unchanged. No request is sent here: the caller must execute or enqueue the returned Call. A
 * Retrofit Call runs only once, so a retry needs a fresh call to the method.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.DeviceCategoryResponse
import com.tordevo.yuelianjia.logic.model.DeviceResponse
import com.tordevo.yuelianjia.logic.network.DeviceService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import okhttp3.RequestBody

import retrofit2.Call

/**
 * Holds no state of its own, so any number of instances behave the same.
 */
class DeviceRepository {
    /*获取家庭的设备列表*/
    fun findListByFamilyId(familyId:String): Call<DeviceResponse> = ServiceCreator.create(DeviceService::class.java).findListByFamilyId(familyId)
    /*保存*/
    fun save(body: RequestBody): Call<CommonResponse> = ServiceCreator.create(DeviceService::class.java).save(body)
    /*删除*/
    fun deleteByIds(body: RequestBody): Call<CommonResponse> = ServiceCreator.create(DeviceService::class.java).deleteByIds(body)
    /*设备添加到指定房间*/
    fun relationFamilyRoom(familyId:String,deviceId:String,roomId:String):Call<CommonResponse> = ServiceCreator.create(DeviceService::class.java).relationFamilyRoom(familyId,deviceId,roomId)
    /*移除设备和房间的关联*/
    fun removeRelationWithRoom(deviceId:String,roomId:String):Call<CommonResponse> = ServiceCreator.create(DeviceService::class.java).removeRelationWithRoom(deviceId,roomId)
    /*更新名称*/
    fun updateNameById(id:String,name:String):Call<CommonResponse> = ServiceCreator.create(DeviceService::class.java).updateNameById(id,name)
    /*获取设备分类列表*/
    fun findAll(): Call<DeviceCategoryResponse> = ServiceCreator.create(DeviceService::class.java).findAll()
}
