/*
 * Declares the Retrofit endpoints for uploading, listing and deleting a user's files, and every
 * call sends a language query.
 */
package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.FileListResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Upload and listing send the user id as the userId query. The upload's file data goes in the
 * request body.
 */
interface FileService {
    /**
     * 上传文件
     */
    @POST("file/uploadFile")
    fun uploadFile(@Query("language") language: String,@Query("userId") id: String, @Body body: RequestBody): Call<UploadResponse>

    /**
     * 根据用户id获取文件列表
     */
    @GET("file/findByUserId")
    fun findByUserId(@Query("language") language: String,@Query("userId") id: String): Call<FileListResponse>

    /**
     * Takes no user id, so the body alone says which files to delete.
     */
    @POST("file/deleteFiles")
    fun deleteFiles(@Query("language") language: String,@Body body: RequestBody): Call<CommonResponse>
}
