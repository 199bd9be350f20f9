package com.tordevo.yuelianjia.logic.model

/**
 * 解析文件列表返回的数据
 */
data class FileListResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val data: FileListData?
)
