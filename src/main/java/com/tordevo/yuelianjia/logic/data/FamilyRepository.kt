/*
 * Wraps the family endpoints of FamilyService. Every method gets the service from
 * ServiceCreator.create and returns the resulting Retrofit Call, forwarding its arguments in the
 * same order. Nothing is sent until the caller executes or enqueues that Call. Unlike the login
 * and file repositories, these requests carry no language value.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.model.MemeberResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.network.FamilyService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import okhttp3.RequestBody

import retrofit2.Call

/**
 * Several methods take both a family id and a proprietor id. They are forwarded exactly as given,
 * and nothing here checks that they belong together.
 */
class FamilyRepository {
    /*查询用户所有的家庭*/
    fun findListByProprietorId(proprietorId: String): Call<FamilyResponse> = ServiceCreator.create(FamilyService::class.java).findListByProprietorId(proprietorId)
    /*获取一个邀请码*/
    fun getInvitationCode(familyId:String ,proprietorId:String ): Call<UploadResponse> = ServiceCreator.create(FamilyService::class.java).getInvitationCode(familyId,proprietorId)
    /*加入一个家庭*/
    fun addToFamily(code: String,userId:String): Call<CommonResponse> = ServiceCreator.create(FamilyService::class.java).addToFamily(code,userId)
    /*查找家庭成员*/
    fun findMemeberByFamilyId(familyId: String): Call<MemeberResponse> = ServiceCreator.create(FamilyService::class.java).findMemeberByFamilyId(familyId)
    /*删除家庭成员*/
    fun removeMemeberFromFamilyId(familyId:String,proprietorId:String,userId:String):Call<CommonResponse> = ServiceCreator.create(FamilyService::class.java).removeMemeberFromFamilyId(familyId,proprietorId,userId)
    /*保存*/
    fun saveOrUpdate(body: RequestBody): Call<CommonResponse> = ServiceCreator.create(FamilyService::class.java).saveOrUpdate(body)
    /*删除家庭*/
    fun deleteById(familyId:String,proprietorId:String):Call<CommonResponse> = ServiceCreator.create(FamilyService::class.java).deleteById(familyId,proprietorId)
}
