package com.tordevo.yuelianjia.logic.model

import android.graphics.drawable.Drawable
import java.io.Serializable
import java.util.Date

/**
 * 文件条目响应
 */
data class FileListItem(
    /**
     * 文件ID
     */
    val id: String,
    /**
     * 用户ID
     */
    var userId: String?,
    /**
     * 文件地址
     */
    var fileUrl: String?,
    /**
     * 文件缩略图 (local only: transient, so Gson does not reflect into Drawable when reading replies)
     */
    @Transient var fileDrawable: Drawable?,
    /**
     * 创建时间
     */
    val createTime: Date,
    /**
     * 更新时间
     */
    val updateTime: String,
    /**
     * 是否选择
     */
    var isSelect: Boolean
): Serializable {
    /**
     * Replaces the generated data-class text so that id and updateTime appear in single quotes,
     * while a null userId or fileUrl prints as null.
     */
    override fun toString(): String {
        return "FileListItem(id='$id', userId=$userId, fileUrl=$fileUrl, fileDrawable=$fileDrawable, createTime=$createTime, updateTime='$updateTime', isSelect=$isSelect)"
    }
}
