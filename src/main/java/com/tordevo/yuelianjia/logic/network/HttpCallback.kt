package com.tordevo.yuelianjia.logic.network

import android.os.Bundle

/**
 * 网络请求回调接口
 */
interface HttpCallback {
    /**
     * 请求成功
     */
    fun success(action: Int, data: Any,extras:Bundle?)

    //请求失败
    fun failure(action: Int, data: Any,extras:Bundle?)

    /**
     * 请求异常
     */
    fun error(action: Int, data: Any,extras:Bundle?)
}
