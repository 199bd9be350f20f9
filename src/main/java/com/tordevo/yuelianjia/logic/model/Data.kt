package com.tordevo.yuelianjia.logic.model

/**
 * 用户接口返回对象实体类
 */
data class Data(val items: User)
