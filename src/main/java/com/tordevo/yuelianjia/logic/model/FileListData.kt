package com.tordevo.yuelianjia.logic.model

/**
 * 文件列表响应数据
 */
data class FileListData(
    /**
     * 文件列表
     */
    val items: List<FileListItem>
)
