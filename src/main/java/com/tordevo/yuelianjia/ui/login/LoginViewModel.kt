/*
 * Wraps each account-related server call from LoginRepository in Retrofit's asynchronous enqueue
 * and turns the reply into a call on the caller's HttpCallback, tagged with an Int code. Each
 * network method builds its request from plain arguments, a Gson JSON body or a multipart form,
 * then enqueues it. In onResponse it dispatches on the body's code, 20000 to success and 50000 to
 * failure, but only when the caller's action equals the method's matching *_ACTION constant.
 * Transport exceptions reach onFailure, which reports an *_ERROR code without checking action. Two
 * methods also use UserDao: checkRemember reads a remembered user into rememberUser, and findById
 * hands a fetched user to UserDao.saveUser.
 */
package com.tordevo.yuelianjia.ui.login

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_ACTION
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_ERROR
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_FAILURE
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_SUCCESS
import com.tordevo.yuelianjia.CANCELLATION_ACTION
import com.tordevo.yuelianjia.CANCELLATION_ERROR
import com.tordevo.yuelianjia.CANCELLATION_FAILURE
import com.tordevo.yuelianjia.CANCELLATION_SUCCESS
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ERROR
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.FIND_USER_INFO_ACTION
import com.tordevo.yuelianjia.FIND_USER_INFO_ERROR
import com.tordevo.yuelianjia.FIND_USER_INFO_FAILURE
import com.tordevo.yuelianjia.FIND_USER_INFO_SUCCESS
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ERROR
import com.tordevo.yuelianjia.GET_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.GET_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_ACTION
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_ERROR
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_FAILURE
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_SUCCESS
import com.tordevo.yuelianjia.LOGIN_ACTION
import com.tordevo.yuelianjia.LOGIN_ERROR
import com.tordevo.yuelianjia.LOGIN_FAILURE
import com.tordevo.yuelianjia.LOGIN_SUCCESS
import com.tordevo.yuelianjia.MODIFY_EMAIL_ACTION
import com.tordevo.yuelianjia.MODIFY_EMAIL_ERROR
import com.tordevo.yuelianjia.MODIFY_EMAIL_FAILURE
import com.tordevo.yuelianjia.MODIFY_EMAIL_SUCCESS
import com.tordevo.yuelianjia.MODIFY_PASSWORD_ACTION
import com.tordevo.yuelianjia.MODIFY_PASSWORD_ERROR
import com.tordevo.yuelianjia.MODIFY_PASSWORD_FAILURE
import com.tordevo.yuelianjia.MODIFY_PASSWORD_SUCCESS
import com.tordevo.yuelianjia.MODIFY_PHONE_ACTION
import com.tordevo.yuelianjia.MODIFY_PHONE_ERROR
import com.tordevo.yuelianjia.MODIFY_PHONE_FAILURE
import com.tordevo.yuelianjia.MODIFY_PHONE_SUCCESS
import com.tordevo.yuelianjia.REGISTER_ACTION
import com.tordevo.yuelianjia.REGISTER_ERROR
import com.tordevo.yuelianjia.REGISTER_FAILURE
import com.tordevo.yuelianjia.REGISTER_SUCCESS
import com.tordevo.yuelianjia.RESET_PASSWORD_ACTION
import com.tordevo.yuelianjia.RESET_PASSWORD_ERROR
import com.tordevo.yuelianjia.RESET_PASSWORD_FAILURE
import com.tordevo.yuelianjia.RESET_PASSWORD_SUCCESS
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ACTION
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ERROR
import com.tordevo.yuelianjia.SEND_PHONE_CODE_FAILURE
import com.tordevo.yuelianjia.SEND_PHONE_CODE_SUCCESS
import com.tordevo.yuelianjia.UPDATE_USER_INFO_ACTION
import com.tordevo.yuelianjia.UPDATE_USER_INFO_ERROR
import com.tordevo.yuelianjia.UPDATE_USER_INFO_FAILURE
import com.tordevo.yuelianjia.UPDATE_USER_INFO_SUCCESS
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_ACTION
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_ERROR
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_FAILURE
import com.tordevo.yuelianjia.UPLOAD_USER_PHOTO_SUCCESS
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.data.LoginRepository
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.ModifyPasswordRequest
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.User
import com.tordevo.yuelianjia.logic.model.UserInfoRequest
import com.tordevo.yuelianjia.logic.model.UserRequest
import com.tordevo.yuelianjia.logic.model.UserResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository supplies every Call object, and the view model keeps no per-request state, so
 * several calls may be in flight at once and their callbacks arrive in whatever order the server
 * answers.
 */
class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    // 用于保存用户输入的用户名和密码
    val rememberUser = MutableLiveData<User>()

    // 用于保存错误信息
    val errorMessage = MutableLiveData<String>()

    val modifyPasswordCommonResponse = MutableLiveData<CommonResponse>()

    /**
     * 检查是否记住密码
     */
    fun checkRemember(){
        // A null result from UserDao leaves rememberUser unchanged, so an observer keeps any
        // earlier value rather than being cleared.
        val user = UserDao.getRemember()
        if(null != user){
            // Setting value on LiveData must happen on the main thread, so checkRemember has to be
            // called from there.
            rememberUser.value = user;
        }
    }

    /**
     * 密码登录
     */
    fun login(username : String, password: String, read: String, callback: HttpCallback, action : Int){
        // The three strings go straight to the repository and the result arrives later through the
        // callback, so login returns before the server answers.
        loginRepository.login(username, password, read).enqueue(object : Callback<UserResponse> {
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                // With any action other than LOGIN_ACTION a completed response leads to no
                // callback at all, though onFailure below still reports LOGIN_ERROR.
                if(action == LOGIN_ACTION) {
                    // 服务端返回码：20000 成功，50000 失败
                    when (response.body()?.code) {
                        // For example, an HTTP 500 reply gives a null body(), so the code is null,
                        // neither branch matches and the callback hears nothing; a body whose code
                        // is, say, 40100 is also dropped here.
                        20000 -> {
                            // The non-null body is passed unchanged as the success payload, with
                            // no Bundle.
                            response.body()?.let { callback.success(LOGIN_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(LOGIN_FAILURE, it, null) }
                        }
                    }
                }
            }

            // Retrofit calls onFailure for network errors and for exceptions while building the
            // request or converting the reply; HTTP error statuses go to onResponse instead.
            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                callback.error(LOGIN_ERROR, t, null)
            }
        })
    }

    /**
     *  注册账号
     */
    fun register(username: String, password: String, phone: String, code: String, read: Boolean, callback: HttpCallback, action: Int){
        // UserRequest is built positionally, so this order must match its constructor: read, a
        // fixed second value, code, password, username, phone.
        val user = UserRequest(read, "", code, password, username, phone)
        val json = Gson().toJson(user);
        // Because the media type names no charset, OkHttp's create(MediaType, String) encodes the
        // JSON as UTF-8 and appends charset=utf-8 to the Content-Type.
        val mediaType = MediaType.parse("application/json")
        val requestBody = RequestBody.create(mediaType, json)
        // Register replies are parsed as UserResponse, the same type as login, and dispatched with
        // REGISTER_* codes under the same 20000/50000 rule.
        loginRepository.register(requestBody).enqueue(object: Callback<UserResponse>{
            override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                if(action == REGISTER_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let { callback.success(REGISTER_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(REGISTER_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                callback.error(REGISTER_ERROR, t, null)
            }
        })
    }

    /**
     * 注销账号
     */
    fun deleteByPhone(phone: String, callback: HttpCallback, action : Int){
        // Only the phone number identifies the account to remove; the reply is a CommonResponse
        // rather than a UserResponse.
        loginRepository.deleteByPhone(phone).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                // The body, possibly null, is logged before the action check, so it reaches the
                // log whatever action the caller passed.
                Log.e("Test", "onResponse: "+response.body())
                if(action == CANCELLATION_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let { callback.success(CANCELLATION_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(CANCELLATION_FAILURE, it, null) }
                        }
                    }
                }
            }
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback.error(CANCELLATION_ERROR, t, null)
            }
        })
    }

    /**
     * 获取图片验证码
     */
    fun imageCode(phone: String, callback: HttpCallback, action: Int){
        // The reply is an UploadResponse and the success payload is the whole body, so the
        // callback must take the image data out of it.
        loginRepository.imageCode(phone).enqueue(object: Callback<UploadResponse>{
            override fun onResponse(call: Call<UploadResponse>, response: Response<UploadResponse>) {
                if(action == GET_IMAGE_CODE_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let { callback.success(GET_IMAGE_CODE_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(GET_IMAGE_CODE_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                callback.error(GET_IMAGE_CODE_ERROR, t, null)
            }
        })
    }

    /**
     * 验证图片验证码与手机号
     */
    fun checkImageCode(imageCode: String, phone: String, callback: HttpCallback, action: Int){
        // The entered image code and phone are stored under "image_code" and "phone", and this
        // bundle goes to every outcome, including onFailure.
        val bundle = Bundle()
        bundle.putString("image_code", imageCode);
        bundle.putString("phone", phone)
        // The repository receives imageCode first and phone second, the opposite of sendCode,
        // which takes phone first.
        loginRepository.checkImageCode(imageCode, phone).enqueue(object: Callback<CommonResponse>{
            override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
                Log.e(javaClass.name, "onResponse: "+response.body() )
                if(action == CHECK_IMAGE_CODE_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let {
                                // Code 20000 alone is not enough: success needs data.items to be
                                // exactly true. With code 20000 and items false or null, the ==
                                // true comparison fails and the callback gets
                                // CHECK_IMAGE_CODE_FAILURE with the bundle.
                                if(response.body()?.data?.items == true){
                                    callback.success(CHECK_IMAGE_CODE_SUCCESS, it, bundle)
                                }else{
                                    callback.failure(CHECK_IMAGE_CODE_FAILURE, it, bundle)
                                }
                            }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(CHECK_IMAGE_CODE_FAILURE, it, bundle) }
                        }
                    }
                }
            }

            // Transport errors also receive the bundle, unlike most methods here, which pass null.
            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback.error(CHECK_IMAGE_CODE_ERROR, t, bundle)
            }

        })
    }

    /**
     * 发送手机验证码
     */
    fun sendCode(phone: String, imageCode: String, callback: HttpCallback, action: Int){
        // Takes the phone and the image code the user typed; the reply body is logged before any
        // check, then dispatched with SEND_PHONE_CODE_* codes.
        loginRepository.sendCode(phone, imageCode).enqueue(object: Callback<UploadResponse>{
            override fun onResponse(
                call: Call<UploadResponse>,
                response: Response<UploadResponse>
            ) {
                Log.e(javaClass.name, "onResponse: "+response.body() )
                if(action == SEND_PHONE_CODE_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let { callback.success(SEND_PHONE_CODE_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(SEND_PHONE_CODE_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                callback.error(SEND_PHONE_CODE_ERROR, t, null)
            }
        })
    }

    /**
     * Resets the password from a phone number, new password and SMS code passed as separate
     * arguments rather than a JSON body; results map to RESET_PASSWORD_* codes.
     */
    fun resetPassword(phone: String, password: String, code: String, callback: HttpCallback, action: Int){
        loginRepository.resetPassword(phone, password, code).enqueue(object: Callback<CommonResponse>{
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                // As elsewhere, a mismatched action, a null body or any code other than 20000 and
                // 50000 ends here with no callback.
                if(action == RESET_PASSWORD_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let {
                                callback.success(RESET_PASSWORD_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(RESET_PASSWORD_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback.error(RESET_PASSWORD_ERROR, t, null)
            }
        })
    }

    /**
     * Like register and updateById, this sends a JSON body built from a request object instead of
     * separate arguments.
     */
    fun modifyPassword(
        account: String,
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
        callback: HttpCallback,
        action: Int
    ) {
        // ModifyPasswordRequest is built positionally as account, confirmPassword, newPassword,
        // oldPassword, the reverse of this method's own parameter order for the last three. Its
        // constructor's parameter order therefore decides which field gets which value. Nothing
        // here compares newPassword with confirmPassword; both are sent as given.
        val json = Gson().toJson(ModifyPasswordRequest(account, confirmPassword, newPassword, oldPassword))
        val body = RequestBody.create(MediaType.parse("application/json"), json)

        // Outcomes reach the caller only through the callback, as MODIFY_PASSWORD_SUCCESS,
        // MODIFY_PASSWORD_FAILURE or MODIFY_PASSWORD_ERROR.
        loginRepository.modifyPassword(body).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                if (action == MODIFY_PASSWORD_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(MODIFY_PASSWORD_SUCCESS, it, null)
                            }
                        }

                        50000 -> {
                            response.body()?.let {
                                callback.failure(
                                    MODIFY_PASSWORD_FAILURE,
                                    it,
                                    null
                                )
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback.error(MODIFY_PASSWORD_ERROR, t, null)
            }
        })
    }

    /**
     * Four strings go to the repository in the order code, id, password, phone; results reach the
     * callback as MODIFY_PHONE_* with no Bundle.
     */
    fun modifyPhone(code: String, id: String, password: String, phone: String, callback: HttpCallback, action: Int){
        loginRepository.modifyPhone(code, id, password, phone).enqueue(object : Callback<CommonResponse>{
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                if (action == MODIFY_PHONE_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let { callback.success(MODIFY_PHONE_SUCCESS, it, null) }
                        }

                        50000 -> {
                            response.body()?.let { callback.failure(MODIFY_PHONE_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                callback.error(MODIFY_PHONE_ERROR, t, null)
            }

        })

    }

    /**
     * The email and id are logged before the request is sent; the repository receives them in the
     * order code, email, id.
     */
    fun modifyEmail(code: String, email: String, id: String, callback: HttpCallback, action: Int){
        Log.e("Test", "modifyEmail: $email, $id");
        loginRepository.modifyEmail(code, email, id).enqueue(object :Callback<CommonResponse>{
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Test", "onResponse: "+response.body() );
                if(action == MODIFY_EMAIL_ACTION){
                    when(response.body()?.code){
                        20000 -> {
                            response.body()?.let { callback.success(MODIFY_EMAIL_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(MODIFY_EMAIL_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // Logs the message of the throwable's cause, which is printed as null when t has
                // no cause, then reports MODIFY_EMAIL_ERROR with t itself.
                Log.e("Test", "onFailure: "+t.cause?.message );
                callback.error(MODIFY_EMAIL_ERROR, t, null)
            }

        })
    }

    // 上传用户头像
    fun uploadUserPhoto(id: String, file: File, callback: HttpCallback, action: Int) {
        // OkHttp's file-backed RequestBody reads the file when the request is written, not here,
        // so the file must stay in place and readable until the upload is sent.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The image goes under the "file" part beside a fixed "catalog" field, sent as a
        // multipart/form-data form.
        val request = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("catalog", "shop")
            .addFormDataPart("file", "", requestBody)
            .build()
        // The id is passed beside the multipart body; the reply is an UploadResponse, dispatched
        // as UPLOAD_USER_PHOTO_* codes.
        loginRepository.uploadUserPhoto(id, request).enqueue(object : Callback<UploadResponse> {
            override fun onResponse(
                call: Call<UploadResponse>,
                response: Response<UploadResponse>
            ) {
                Log.e("Login", "onResponse: upload ${response.body()}", )
                if (action == UPLOAD_USER_PHOTO_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()
                                ?.let { callback.success(UPLOAD_USER_PHOTO_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()
                                ?.let { callback.failure(UPLOAD_USER_PHOTO_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                Log.e("Login", "onFailure: ${t.message}")
                callback.error(UPLOAD_USER_PHOTO_ERROR, t, null)
            }

        })
    }

    //通过id找到对应用户，并保存到本地
    fun findById(id: String, callback: HttpCallback, action: Int){
        // Fetches one user by id; the reply type is UserResponse, as for login and register.
        loginRepository.findById(id).enqueue(object : Callback<UserResponse>{
            override fun onResponse(
                call: Call<UserResponse>,
                response: Response<UserResponse>
            ) {
                Log.e("Login", "onResponse: upload ${response.body()}", )
                // The save runs before the action and code checks. Any reply whose body has
                // non-null data.items is therefore passed to UserDao.saveUser, even when the
                // action does not match or the code is 50000. A null body saves nothing.
                response.body()?.data?.items?.let { UserDao.saveUser(it) }
                if (action == FIND_USER_INFO_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let { callback.success(FIND_USER_INFO_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(FIND_USER_INFO_FAILURE, it, null) }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                Log.e("Login", "onFailure: ${t.message}")
                // Transport failure here goes through callback.failure, not callback.error,
                // carrying FIND_USER_INFO_ERROR and the Throwable, so a handler that looks only at
                // error will not see it.
                callback.failure(FIND_USER_INFO_ERROR, t, null)
            }

        })
    }

    // 修改用户信息
    fun updateById(
        userInfoRequest: UserInfoRequest,
        callback: HttpCallback,
        action: Int
    ) {
        val bundle = Bundle();
        // The bundle hands the submitted request back to the callback with every outcome,
        // including transport failure.
        bundle.putSerializable("user_info_request", userInfoRequest)
        // The same UserInfoRequest object is put in the bundle and serialized to JSON, so the
        // callback gets back the object whose fields were sent.
        val json = Gson().toJson(userInfoRequest)
        val requestBody = RequestBody.create(MediaType.parse("application/json"), json)
        loginRepository.updateById(requestBody).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Test", "onResponse: "+response.body(), )
                if (action == UPDATE_USER_INFO_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let { callback.success(UPDATE_USER_INFO_SUCCESS, it, bundle) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(UPDATE_USER_INFO_FAILURE, it, bundle) }
                        }

                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // As in findById, transport failure goes to callback.failure with
                // UPDATE_USER_INFO_ERROR, the Throwable and the bundle, and is logged only
                // afterward.
                callback.failure(UPDATE_USER_INFO_ERROR, t, bundle)
                Log.e("Test", "onFAILURE[kj: "+t.cause?.message, )

            }
        })
    }


    /**
     * Sends the phone token and user id as separate arguments; results arrive as
     * BIND_PHONE_TOKEN_* codes with no Bundle.
     */
    fun bindPhoneToken(phoneToken: String, userId: String, callback: HttpCallback, action: Int) {
        loginRepository.bindPhoneToken(phoneToken, userId).enqueue(object : Callback<CommonResponse>{
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Test", "onResponse: "+response.body(), )
                if (action == BIND_PHONE_TOKEN_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let { callback.success(BIND_PHONE_TOKEN_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(BIND_PHONE_TOKEN_FAILURE, it, null) }
                        }

                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // Transport failure uses callback.failure rather than callback.error, with
                // BIND_PHONE_TOKEN_ERROR and the Throwable.
                callback.failure(BIND_PHONE_TOKEN_ERROR, t, null)
                Log.e("Test", "onFAILURE[kj: "+t.cause?.message, )
            }
        })
    }

    /**
     * Takes the same two arguments as bindPhoneToken. This method checks only the code, so the
     * callback must read the answer itself from the CommonResponse it receives as the success
     * payload.
     */
    fun userIdHasBindingPhoneToken(phoneToken: String, userId: String, callback: HttpCallback, action: Int) {
        loginRepository.userIdHasBindingPhoneToken(phoneToken, userId).enqueue(object : Callback<CommonResponse>{
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Test", "onResponse: "+response.body(), )
                if (action == IS_BIND_PHONE_TOKEN_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let { callback.success(IS_BIND_PHONE_TOKEN_SUCCESS, it, null) }
                        }
                        50000 -> {
                            response.body()?.let { callback.failure(IS_BIND_PHONE_TOKEN_FAILURE, it, null) }
                        }

                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // As in bindPhoneToken, transport failure goes through callback.failure with
                // IS_BIND_PHONE_TOKEN_ERROR, then the cause's message is logged.
                callback.failure(IS_BIND_PHONE_TOKEN_ERROR, t, null)
                Log.e("Test", "onFAILURE[kj: "+t.cause?.message, )
            }

        })

    }
}
