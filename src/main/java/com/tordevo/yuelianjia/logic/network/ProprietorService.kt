package com.tordevo.yuelianjia.logic.network

import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.UserResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most calls carry a language query parameter. userIdHasBindingPhoneToken and bindPhoneToken do
 * not. Login sends remember as a string query value, not a boolean. The phone flow has three
 * calls: imageCode returns an image code as an UploadResponse, checkImageCode validates it, and
 * sendCode also takes that image code. modifyPhone, modifyEmail and resetPassword each take the
 * code sent to the user. Register, updateById and modifyPassword send their data as a request body
 * rather than query parameters, and login, modifyPhone and resetPassword send the password as a
 * form field in the body.
 */
interface ProprietorService {

    /**
     * 用户注册
     */
    @POST("proprietor/register")
    fun register(@Query("language") language: String,@Body body: RequestBody): Call<UserResponse>

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("proprietor/login")
    fun login(@Query("language") language: String,@Query("account")account:String,@Field("password")password:String,@Query("remember") remember: String): Call<UserResponse>

    /**
     * 根据id查询用户信息
     */
    @GET("proprietor/findById")
    fun findByid(@Query("language") language: String,@Query("id") id: String): Call<UserResponse>

    /**
     * 上传头像
     */
    @POST("proprietor/uploadUserPhoto")
    fun uploadUserPhoto(@Query("language") language: String,@Query("id") id: String, @Body body: RequestBody): Call<UploadResponse>

    /**
     * 修改信息
     */
    @POST("proprietor/updateById")
    fun updateById(@Query("language") language: String,  @Body body: RequestBody): Call<CommonResponse>

    /**
     * 修改用户密码
     */
    @POST("proprietor/modifyPassword")
    fun modifyPassword(@Query("language") language: String,  @Body body: RequestBody): Call<CommonResponse>

    /**
     * 生成手机号使用的图片验证码
     */
    @GET("proprietor/imageCode")
     fun imageCode(@Query("language") language: String, @Query("phone") phone: String): Call<UploadResponse>
    /**
     * 检查手机号使用的图片验证码是否正确
     */
    @GET("proprietor/checkImageCode")
    fun checkImageCode(@Query("language") language: String, @Query("imageCode") imageCode: String, @Query("phone") phone: String): Call<CommonResponse>

    /**
     * 给指定手机号发送验证码到手机
     */
    @GET("proprietor/sendCode")
    fun sendCode(@Query("language") language: String, @Query("phone") phone: String, @Query("imageCode") imageCode: String): Call<UploadResponse>


    /**
     * 修改手机号绑定
     */
    @FormUrlEncoded
    @POST("proprietor/modifyPhone")
    fun modifyPhone(@Query("language") language: String, @Query("code") code: String, @Query("id") id: String, @Field("password") password: String, @Query("phone") phone: String): Call<CommonResponse>


    /**
     * 修改邮箱
     */
    @POST("proprietor/modifyEmail")
    fun modifyEmail(@Query("language") language: String, @Query("code") code: String, @Query("email") email: String, @Query("id") id: String): Call<CommonResponse>


    /**
     * 检查phone包含的token，该token包含手机号信息，根据提供的手机号用户id检查受否存在绑定关系
     */
    @GET("proprietor/userIdHasBindingPhoneToken")
    fun userIdHasBindingPhoneToken(@Query("phoneToken") phoneToken: String, @Query("userId") userId: String): Call<CommonResponse>


    /**
     * 用户直接更新绑定关系
     */
    @GET("proprietor/bindPhoneToken")
    fun bindPhoneToken(@Query("phoneToken") phoneToken: String, @Query("userId") userId: String): Call<CommonResponse>


    /**
     * 删除手机号标记的用户
     */
    @GET("proprietor/deleteByPhone")
    fun deleteByPhone(@Query("language")language: String, @Query("phone") phone: String): Call<CommonResponse>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("proprietor/resetPassword")
    fun resetPassword(@Query("language") language: String, @Query("phone") phone: String, @Field("password") password: String, @Query("code") code: String): Call<CommonResponse>
}
