/*
 * Wraps the account endpoints of ProprietorService: login, registration, image and SMS codes,
 * password, phone and email changes, photo upload, and profile lookup and update. Each method gets
 * the service from ServiceCreator.create and returns an unexecuted Retrofit Call. Thirteen of the
 * fifteen methods put AppContext.language first, reading it at call time; the two phone-token
 * methods at the end send no language.
 */
package com.tordevo.yuelianjia.logic.data

import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.UserResponse
import com.tordevo.yuelianjia.logic.network.ProprietorService
import com.tordevo.yuelianjia.logic.network.ServiceCreator

import okhttp3.RequestBody

import retrofit2.Call

/**
 * Login passes the remember choice as a String rather than a Boolean, so callers must supply its
 * text form. sendCode takes the phone first and the image code second. findById forwards to the
 * service method named findByid.
 */
class LoginRepository {

    /*登录*/
    fun login(account:String, password:String,remember:String): Call<UserResponse> = ServiceCreator.create(ProprietorService::class.java).login(AppContext.language,account, password,remember)

    /*注册*/
    fun register(body: RequestBody): Call<UserResponse> = ServiceCreator.create(ProprietorService::class.java).register(AppContext.language,body)

    /*根据手机号删除用户*/
    fun deleteByPhone(phone: String): Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).deleteByPhone(AppContext.language,phone)

    /*获取图片验证码*/
    fun imageCode(phone:String):Call<UploadResponse> = ServiceCreator.create(ProprietorService::class.java).imageCode(AppContext.language,phone)

    /*校验图片验证码*/
    fun checkImageCode(imageCode:String,phone:String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).checkImageCode(AppContext.language,imageCode,phone)

    /*发送验证码*/
    fun sendCode(phone: String,imageCode: String):Call<UploadResponse> = ServiceCreator.create(ProprietorService::class.java).sendCode(AppContext.language,phone,imageCode)

    /*重置密码*/
    fun resetPassword(phone: String,password: String,code: String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).resetPassword(AppContext.language,phone,password,code)

    /*修改用户登陆密码*/
    fun modifyPassword(body: RequestBody):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).modifyPassword(AppContext.language,body)

    /*修改手机*/
    fun modifyPhone(code:String,id: String,password: String,phone:String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).modifyPhone(AppContext.language,code,id,password,phone)

    /*修改邮箱*/
    fun modifyEmail(code: String,email: String,id: String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).modifyEmail(AppContext.language,code,email,id)

    /*上传头像*/
    fun uploadUserPhoto(id: String, body: RequestBody): Call<UploadResponse> = ServiceCreator.create(ProprietorService::class.java).uploadUserPhoto(AppContext.language,id, body)

    /*根据id查询用户*/
    fun findById(id:String): Call<UserResponse> = ServiceCreator.create(ProprietorService::class.java).findByid(AppContext.language,id)

    /*根据id修改用户*/
    fun updateById(body: RequestBody): Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).updateById(AppContext.language,body)


    /**
     * Sends the phone token first and the user id second, with no language argument.
     */
    fun bindPhoneToken(phoneToken:String,userId:String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).bindPhoneToken(phoneToken,userId)

    /**
     * Uses the same argument order as bindPhoneToken and also sends no language; the result comes
     * back as a CommonResponse.
     */
    fun userIdHasBindingPhoneToken(phoneToken: String,userId:String):Call<CommonResponse> = ServiceCreator.create(ProprietorService::class.java).userIdHasBindingPhoneToken(phoneToken,userId)
}
