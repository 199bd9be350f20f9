/*
 * Wraps FileService for uploading, listing and deleting files. Each method puts
 * AppContext.language first and returns an unexecuted Retrofit Call.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.FileListResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.network.FileService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import okhttp3.RequestBody

import retrofit2.Call

/**
 * The language is read from AppContext on each call, so changing it affects only requests built
 * afterwards.
 */
class FileRepository {
    /*上传文件*/
    fun uploadFile(id: String, body: RequestBody): Call<UploadResponse> = ServiceCreator.create(FileService::class.java).uploadFile(AppContext.language,id, body)

    /*获取文件列表*/
    fun findByUserId(id: String): Call<FileListResponse> = ServiceCreator.create(FileService::class.java).findByUserId(AppContext.language,id)

    /*删除文件*/
    fun deleteFiles(body: RequestBody): Call<CommonResponse> = ServiceCreator.create(FileService::class.java).deleteFiles(AppContext.language, body)
}
