/*
 * Declares the Retrofit endpoints for families and their members: creating, listing and deleting
 * families, getting an invitation code, joining by code, and listing or removing members. The
 * invitation code comes back in an UploadResponse, not a CommonResponse. Joining and removing
 * members change data but use GET, so their values travel only in the query string.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.model.MemeberResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * deleteById sends the owner's id under the query name userId. removeMemeberFromFamilyId sends
 * both proprietorId and the userId of the member to remove.
 */
interface FamilyService {
    /**
     * 保存或更新家庭
     */
    @POST("family/saveOrUpdate")
    fun saveOrUpdate(@Body body: RequestBody): Call<CommonResponse>

    /**
     * 查询家庭列表
     */
    @GET("family/findListByProprietorId")
    fun findListByProprietorId(@Query("proprietorId") proprietorId: String): Call<FamilyResponse>

    /**
     * 删除指定家庭
     */
    @POST("family/deleteById")
     fun deleteById(@Query("id") id: String, @Query("userId") proprietorId: String): Call<CommonResponse>

    /**
     * 获取家庭邀请码
     */
    @GET("invitation-code/getInvitationCode")
    fun getInvitationCode(@Query("familyId") familyId: String, @Query("userId") userId: String): Call<UploadResponse>


    /**
     * 通过邀请码加入家庭
     */
    @GET("family-member/addToFamily")
    fun addToFamily(@Query("code") code: String, @Query("userId") userId: String): Call<CommonResponse>

    /**
     * 查询家庭分组成员列表
     */
    @GET("family-member/findByFamilyId")
    fun findMemeberByFamilyId(@Query("familyId") familyId: String): Call<MemeberResponse>


    /**
     * 将指定家庭的成员移除
     */
    @GET("family-member/removeFromFamily")
    fun removeMemeberFromFamilyId(@Query("familyId") familyId: String, @Query("proprietorId") proprietorId: String, @Query("userId") userId: String): Call<CommonResponse>
}
