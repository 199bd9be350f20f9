/*
 * Wraps the app's server calls for families, members, rooms, devices, weather, MQTT settings and
 * files behind one ViewModel, and holds LiveData fields and flags that screens share. Most methods
 * build a repository call, enqueue it, and in onResponse report to the caller's HttpCallback only
 * when the passed action equals that method's own action constant. In those methods a body code of
 * 20000 goes to success, 50000 goes to failure, and a transport failure goes to error, each tagged
 * with the matching result constant. The remaining methods (invitation code, join, default rooms,
 * saveDevice, device categories) instead post into LiveData fields, show a dialog, report with
 * code 0, or only log. Some methods build a Bundle before the call, holding the requested name or
 * family, and hand it back with the result.
 */
package com.tordevo.yuelianjia.ui.home

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ACTION
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ERROR
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_FAILURE
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.DELETE_DEVICE_ACTION
import com.tordevo.yuelianjia.DELETE_DEVICE_ERROR
import com.tordevo.yuelianjia.DELETE_DEVICE_FAILURE
import com.tordevo.yuelianjia.DELETE_DEVICE_SUCCESS
import com.tordevo.yuelianjia.DELETE_FAMILY_ACTION
import com.tordevo.yuelianjia.DELETE_FAMILY_ERROR
import com.tordevo.yuelianjia.DELETE_FAMILY_FAILURE
import com.tordevo.yuelianjia.DELETE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.DELETE_FILE_ACTION
import com.tordevo.yuelianjia.DELETE_FILE_ERROR
import com.tordevo.yuelianjia.DELETE_FILE_FAILURE
import com.tordevo.yuelianjia.DELETE_FILE_SUCCESS
import com.tordevo.yuelianjia.DELETE_ROOM_ACTION
import com.tordevo.yuelianjia.DELETE_ROOM_ERROR
import com.tordevo.yuelianjia.DELETE_ROOM_FAILURE
import com.tordevo.yuelianjia.DELETE_ROOM_SUCCESS
import com.tordevo.yuelianjia.EXIT_FAMILY_ACTION
import com.tordevo.yuelianjia.EXIT_FAMILY_ERROR
import com.tordevo.yuelianjia.EXIT_FAMILY_FAILURE
import com.tordevo.yuelianjia.EXIT_FAMILY_SUCCESS
import com.tordevo.yuelianjia.FIND_FILE_ACTION
import com.tordevo.yuelianjia.FIND_FILE_ERROR
import com.tordevo.yuelianjia.FIND_FILE_FAILURE
import com.tordevo.yuelianjia.FIND_FILE_SUCCESS
import com.tordevo.yuelianjia.FIND_MEMBER_ACTION
import com.tordevo.yuelianjia.FIND_MEMBER_ERROR
import com.tordevo.yuelianjia.FIND_MEMBER_FAILURE
import com.tordevo.yuelianjia.FIND_MEMBER_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_ACTION
import com.tordevo.yuelianjia.FIND_MQTTUP_ERROR
import com.tordevo.yuelianjia.FIND_MQTTUP_FAILURE
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.FIND_WEATHER_ACTION
import com.tordevo.yuelianjia.FIND_WEATHER_ERROR
import com.tordevo.yuelianjia.FIND_WEATHER_FAILURE
import com.tordevo.yuelianjia.FIND_WEATHER_SUCCESS
import com.tordevo.yuelianjia.GET_DEVICES_ACTION
import com.tordevo.yuelianjia.GET_DEVICES_ERROR
import com.tordevo.yuelianjia.GET_DEVICES_FAILURE
import com.tordevo.yuelianjia.GET_DEVICES_SUCCESS
import com.tordevo.yuelianjia.GET_FAMILY_ACTION
import com.tordevo.yuelianjia.GET_FAMILY_ERROR
import com.tordevo.yuelianjia.GET_FAMILY_FAILURE
import com.tordevo.yuelianjia.GET_FAMILY_SUCCESS
import com.tordevo.yuelianjia.GET_ROOM_ACTION
import com.tordevo.yuelianjia.GET_ROOM_ERROR
import com.tordevo.yuelianjia.GET_ROOM_FAILURE
import com.tordevo.yuelianjia.GET_ROOM_SUCCESS
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_ACTION
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_ERROR
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_FAILURE
import com.tordevo.yuelianjia.RELATION_FAMILY_ROOM_SUCCESS
import com.tordevo.yuelianjia.REMOVE_RELATION_ROOM_ACTION
import com.tordevo.yuelianjia.REMOVE_RELATION_ROOM_ERROR
import com.tordevo.yuelianjia.REMOVE_RELATION_ROOM_FAILURE
import com.tordevo.yuelianjia.REMOVE_RELATION_ROOM_SUCCESS
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ACTION
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_FAILURE
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_SUCCESS
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_ACTION
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_FAILURE
import com.tordevo.yuelianjia.UPDATE_ROOM_NAME_SUCCESS
import com.tordevo.yuelianjia.UPLOAD_FILE_ACTION
import com.tordevo.yuelianjia.UPLOAD_FILE_ERROR
import com.tordevo.yuelianjia.UPLOAD_FILE_FAILURE
import com.tordevo.yuelianjia.UPLOAD_FILE_SUCCESS
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.data.DeviceRepository
import com.tordevo.yuelianjia.logic.data.FamilyRepository
import com.tordevo.yuelianjia.logic.data.FileRepository
import com.tordevo.yuelianjia.logic.data.MqttRepository
import com.tordevo.yuelianjia.logic.data.RoomRepository
import com.tordevo.yuelianjia.logic.data.WeatherRepository
import com.tordevo.yuelianjia.logic.model.BlueWifiInfo
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.DeviceCategoryResponse
import com.tordevo.yuelianjia.logic.model.DeviceResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.model.FileListResponse
import com.tordevo.yuelianjia.logic.model.MemeberResponse
import com.tordevo.yuelianjia.logic.model.MqttResponse
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.model.RoomResponse
import com.tordevo.yuelianjia.logic.model.SaveDeviceRequest
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.WeatherResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.HomeInvitationDialog

import java.io.File

import kotlin.LazyThreadSafetyMode

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeViewModel : ViewModel() {
    val createFamily: MutableLiveData<Family> = MutableLiveData()
    val updateFamily: MutableLiveData<Family> = MutableLiveData()
    /**
     * Shared sink for transport failures. Several onFailure handlers post Throwable.message here,
     * which may be null. postValue is used, which works from any thread, including the thread
     * Retrofit calls back on.
     */
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled only by getDefaultRoom, with the items list cast to ArrayList.
     */
    var defaultRoomList: MutableLiveData<ArrayList<Room>> = MutableLiveData()
    var readFirstWifiMessage: MutableLiveData<BlueWifiInfo> = MutableLiveData()
    var readWifiListMessage: MutableLiveData<ArrayList<BlueWifiInfo>> = MutableLiveData()
    var readResult: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled by findAllDevicesCategory with the whole response body whenever one is present,
     * whatever its code.
     */
    var deviceCategoryResponse: MutableLiveData<DeviceCategoryResponse> = MutableLiveData()
    var homeMemeberInfo: MutableLiveData<MemeberResponse> = MutableLiveData()
    val searchList: MutableLiveData<ArrayList<BluetoothDevice>> = MutableLiveData()
    /**
     * Null until a caller assigns it; nothing in this class reads or writes it.
     */
    var currentDevice: BluetoothDevice? = null
    var needReload: Boolean = false
    var needSearchShow: Boolean = false
    var isFromHomePager: Boolean = true
    var isFirstAddHomeRoom: Boolean = true
    var isFirstCreateHomeName: Boolean = true
    /**
     * Nullable, so readers must handle null until it is assigned.
     */
    var iwmDevice: Device? = null

    companion object {
        /**
         * One shared instance, built by calling the constructor directly and not through a
         * ViewModelProvider. LazyThreadSafetyMode.NONE means the initializer runs on first access
         * without any locking, so concurrent first accesses are not guarded against each other.
         */
        val sInstance: HomeViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
            HomeViewModel()
        }
    }

    /**
    获取用户所在的家庭的账号信息
     */
    fun getFamily(callback: HttpCallback, action: Int) {
        // With no saved user, or a saved user whose id is null, call stays null. In that case no
        // request is sent and the callback is never invoked.
        val userId = UserDao.getSavedUser()?.id
        var call: Call<FamilyResponse>? = null
        if (userId != null) {
            call = FamilyRepository().findListByProprietorId(userId)
        }
        if (call != null) {
            call.enqueue(object : Callback<FamilyResponse> {
                override fun onResponse(
                    call: Call<FamilyResponse>,
                    response: Response<FamilyResponse>
                ) {
                    Log.e("Test", "onResponse: tttttt family " + response.body())
                    // The result is reported only when the caller passes GET_FAMILY_ACTION. With
                    // any other action value the response is dropped after logging, but onFailure
                    // below still calls error whatever the action was.
                    if (action == GET_FAMILY_ACTION) {
                        // Retrofit leaves body() null on a non-2xx HTTP status, so such replies,
                        // and any code other than 20000 or 50000, produce no callback at all.
                        // Example: code 20000 leads to success(GET_FAMILY_SUCCESS, body, null);
                        // code 50000 leads to failure(GET_FAMILY_FAILURE, body, null); HTTP 500
                        // gives a null body and no call.
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(GET_FAMILY_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(GET_FAMILY_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<FamilyResponse>, t: Throwable) {
                    // Transport failures are passed on with the Throwable and no bundle, and are
                    // not gated by action.
                    callback.error(GET_FAMILY_ERROR, t, null)
                }
            })
        }
    }

    /**
     * 获取邀请码
     */
    fun getInvitationCode(familyId: String, dialog: HomeInvitationDialog) {
        // Same rule as getFamily: without a saved user id no request is made and nothing is shown.
        val userId = UserDao.getSavedUser()?.id
        var call: Call<UploadResponse>? = null
        if (userId != null) {
            call = FamilyRepository().getInvitationCode(familyId, userId)
        }
        if (call != null) {
            call.enqueue(object : Callback<UploadResponse> {
                override fun onResponse(
                    call: Call<UploadResponse>,
                    response: Response<UploadResponse>
                ) {
                    Log.e("Test", "onResponse: " + response.body())
                    // The dialog receives its code before show() is called, so the code is present
                    // when the dialog opens. A null body, data or items leaves the dialog hidden,
                    // and nothing is posted to errorMessage in that case.
                    response.body()?.data?.items?.let {
                        dialog.invitationCode = it
                        dialog.show()
                    }
                }

                override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                    // Logs the cause's message, which is null when the Throwable has no cause,
                    // then shares the Throwable's own message with errorMessage observers.
                    Log.e("Blue", "onFailure: " + t.cause?.message)
                    errorMessage.postValue(t.message)
                }
            })
        }
    }

    /**
     * 邀请码加入家庭
     */
    fun joinHome(invitationCode: String, callback: HttpCallback) {
        val userId = UserDao.getSavedUser()?.id
        // The call is made with ?., so if addToFamily returns null no request is sent and the
        // callback never hears back.
        FamilyRepository().addToFamily(invitationCode, userId.toString())
            ?.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    Log.e("Test", "onResponse: " + response.body())
                    // items is used as a Boolean: true calls success(0, 0, null) and false calls
                    // failure(0, 0, null). The body code and the action constants play no part
                    // here. A null body, data or items gives no callback.
                    response.body()?.data?.items?.let {
                        if (it) {
                            callback.success(0, 0, null);
                        } else {
                            callback.failure(0, 0, null)
                        }
                    }
                }

                // A transport failure is reported through failure with code 0, the same call as a
                // false result, after its message is posted to errorMessage. Callers therefore
                // cannot tell it from a refused join by the callback alone.
                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    Log.e("Blue", "onFailure: " + t.cause?.message)
                    errorMessage.postValue(t.message)
                    callback.failure(0, 0, null)
                }
            })

    }

    /**
     * 通过家庭ID获取家庭成员的信息
     */
    fun findMemeberByFamilyId(familyId: String, callback: HttpCallback, action: Int) {
        // The repository may return null here, and then no request goes out and no callback
        // follows.
        FamilyRepository().findMemeberByFamilyId(familyId)?.enqueue(object :
            Callback<MemeberResponse> {
            override fun onResponse(
                call: Call<MemeberResponse>,
                response: Response<MemeberResponse>
            ) {
                Log.e("Test", "onResponse: " + response.body())
                // Reported only for FIND_MEMBER_ACTION. Codes 20000 and 50000 map to success and
                // failure with the member body; any other code or a null body yields nothing.
                if (action == FIND_MEMBER_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(
                                    FIND_MEMBER_SUCCESS,
                                    it,
                                    null
                                )
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(
                                    FIND_MEMBER_FAILURE,
                                    it,
                                    null
                                )
                            }
                        }
                    }
                }
            }

            // Unlike getFamily, this handler posts to errorMessage before calling error, so both
            // the errorMessage observers and the callback see the failure.
            override fun onFailure(call: Call<MemeberResponse>, t: Throwable) {
                Log.e("Blue", "onFailure: " + t.cause?.message)
                errorMessage.postValue(t.message)
                callback.error(FIND_MEMBER_ERROR, t, null)
            }
        })
    }

    /**
     * 获取房间列表
     */
    fun getRoomListByFamilyId(familyId: String, callback: HttpCallback, action: Int) {
        // The call is enqueued directly, not with ?., so the repository has to return a call here;
        // the result is reported under the GET_ROOM constants.
        RoomRepository().findListByFamilyId(familyId)
            .enqueue(object : Callback<RoomResponse> {
                override fun onResponse(
                    call: Call<RoomResponse>,
                    response: Response<RoomResponse>
                ) {
                    Log.e("Test", "onResponse: tttttt room " + response.body())
                    // Reported only for GET_ROOM_ACTION. Example: code 20000 leads to
                    // success(GET_ROOM_SUCCESS, body, null); code 50000 leads to
                    // failure(GET_ROOM_FAILURE, body, null).
                    if (action == GET_ROOM_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(GET_ROOM_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(GET_ROOM_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<RoomResponse>, t: Throwable) {
                    // Errors go only to the callback here; errorMessage is not posted.
                    callback.error(GET_ROOM_ERROR, t, null)
                }
            })
    }

    /**
     * 删除房间
     */
    fun deleteRoomById(
        familyId: String,
        roomId: String,
        userId: String,
        callback: HttpCallback,
        action: Int
    ) {
        // All three ids are passed by the caller. Unlike getFamily, the saved user is not read
        // here, so the caller decides which user id is sent.
        RoomRepository().deleteRoomById(familyId, roomId, userId)
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    Log.e("Test", "onResponse: " + response.body())
                    // Reported only for DELETE_ROOM_ACTION; the body handed back is the
                    // CommonResponse of the delete.
                    if (action == DELETE_ROOM_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(DELETE_ROOM_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(DELETE_ROOM_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    Log.e("Test", "onResponse: " + t.cause?.message)
                    // Errors reach the callback but not errorMessage.
                    callback.error(DELETE_ROOM_ERROR, t, null)
                }
            })

    }

    /**
     * 获取默认的房间列表
     */
    fun getDefaultRoom() {
        // AppContext.language is read when this method is called and sent with the request. The
        // result goes to defaultRoomList rather than to a callback.
        RoomRepository().findDefaultRoomList(AppContext.language)
            .enqueue(object : Callback<RoomResponse> {
                override fun onResponse(
                    call: Call<RoomResponse>,
                    response: Response<RoomResponse>
                ) {
                    // The body code is not checked: any non-null items list is posted, whatever
                    // code came with it. The cast requires items to be an ArrayList at runtime.
                    response.body()?.data?.items?.let {
                        defaultRoomList.postValue(it as ArrayList<Room>)
                    }
                }

                override fun onFailure(call: Call<RoomResponse>, t: Throwable) {
                    // Only errorMessage is updated on failure; defaultRoomList keeps its previous
                    // value.
                    errorMessage.postValue(t.message)
                }
            })
    }

    /**
     * 根据家庭ID获取设备列表
     */
    fun getDevice(familyId: String, callback: HttpCallback, action: Int) {
        // Devices for one family are reported under the GET_DEVICES constants.
        DeviceRepository().findListByFamilyId(familyId).enqueue(object : Callback<DeviceResponse> {
            override fun onResponse(
                call: Call<DeviceResponse>,
                response: Response<DeviceResponse>
            ) {
                // Reported only for GET_DEVICES_ACTION; 20000 calls success and 50000 calls
                // failure, each with the DeviceResponse body.
                if (action == GET_DEVICES_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(GET_DEVICES_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(GET_DEVICES_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<DeviceResponse>, t: Throwable) {
                // error is called first, then errorMessage is posted, so a callback that reads
                // errorMessage at once may still see the previous value. Both happen whatever the
                // action was.
                callback.error(GET_DEVICES_ERROR, t, null)
                errorMessage.postValue(t.message)
            }
        })
    }

    /**
     * 删除设备
     */
    fun deleteDevice(json: String, callback: HttpCallback, action: Int) {
        // The caller's JSON string is sent unchanged as the body; its content is not checked here.
        // OkHttp's create(MediaType, String) encodes the text as UTF-8 when the media type names
        // no charset, and adds charset=utf-8 to the content type.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), json)
        val repository = DeviceRepository()
        repository.deleteByIds(body).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                // Reported only for DELETE_DEVICE_ACTION, with the CommonResponse body and no
                // bundle.
                if (action == DELETE_DEVICE_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(DELETE_DEVICE_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(DELETE_DEVICE_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // Errors reach the callback only, not errorMessage.
                callback.error(DELETE_DEVICE_ERROR, t, null)
            }
        })
    }

    /**
     * 设备和区域建立联系
     */
    fun relationFamilyRoom(
        familyId: String,
        deviceId: String,
        roomId: String,
        callback: HttpCallback,
        action: Int
    ) {
        // Sends the three ids to link a device to a room within a family, and reports under the
        // RELATION_FAMILY_ROOM constants.
        DeviceRepository().relationFamilyRoom(familyId, deviceId, roomId)
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    // Only RELATION_FAMILY_ROOM_ACTION leads to a callback; codes other than 20000
                    // and 50000 are dropped.
                    if (action == RELATION_FAMILY_ROOM_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(RELATION_FAMILY_ROOM_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(RELATION_FAMILY_ROOM_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    callback.error(RELATION_FAMILY_ROOM_ERROR, t, null)
                }
            })
    }

    /**
     * 解除设备和区域的关系
     */
    fun removeRelationWithRoom(
        deviceId: String,
        roomId: String,
        callback: HttpCallback,
        action: Int
    ) {
        // The counterpart of relationFamilyRoom. It takes no familyId and sends only the device
        // and room ids.
        DeviceRepository().removeRelationWithRoom(deviceId, roomId)
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    // Only REMOVE_RELATION_ROOM_ACTION leads to a callback; a null body or another
                    // code yields none.
                    if (action == REMOVE_RELATION_ROOM_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(
                                        REMOVE_RELATION_ROOM_SUCCESS,
                                        it,
                                        null
                                    )
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(REMOVE_RELATION_ROOM_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    callback.error(REMOVE_RELATION_ROOM_ERROR, t, null)
                }
            })
    }

    /**
     * 修改设备名称
     */
    fun updateNameById(id: String, name: String, callback: HttpCallback, action: Int) {
        // The requested name is stored under "device_name" so the success and failure handlers can
        // tell which name was asked for. error gets null instead of this bundle.
        val bundle = Bundle()
        bundle.putSerializable("device_name", name)
        DeviceRepository().updateNameById(id, name).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                // Reported only for UPDATE_DEVICE_NAME_ACTION. Example: code 20000 leads to
                // success(UPDATE_DEVICE_NAME_SUCCESS, body, bundle) with bundle["device_name"]
                // equal to name.
                if (action == UPDATE_DEVICE_NAME_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(UPDATE_DEVICE_NAME_SUCCESS, it, bundle)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(UPDATE_DEVICE_NAME_FAILURE, it, bundle)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // On a transport failure the bundle is not passed, so error handlers do not get
                // the requested name.
                callback.error(UPDATE_DEVICE_NAME_ERROR, t, null)
            }
        })
    }

    /**
     * 保存和更新家庭账号信息
     */
    fun saveOrUpdateFamily(family: Family, callback: HttpCallback, action: Int) {
        // family is used twice: putSerializable requires Family to be Serializable for the bundle,
        // and Gson turns the same object into the JSON body. The same method serves both create
        // and update, and the server receives whatever fields family holds.
        val bundle = Bundle()
        bundle.putSerializable("family", family)
        val gson = Gson()
        val json = gson.toJson(family)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), json)
        val repository = FamilyRepository()
        repository.saveOrUpdate(body).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Test", "onResponse: " + response.body())
                // Reported only for CREATE_OR_UPDATE_FAMILY_ACTION. Both success and failure get
                // the bundle, so the handler can read the sent family under the "family" key.
                if (action == CREATE_OR_UPDATE_FAMILY_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(CREATE_OR_UPDATE_FAMILY_SUCCESS, it, bundle)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(CREATE_OR_UPDATE_FAMILY_FAILURE, it, bundle)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                // error gets no bundle, so the family that was sent is not available there.
                callback.error(CREATE_OR_UPDATE_FAMILY_ERROR, t, null)
            }
        })
    }

    /**
     * 根据ID删除家庭
     */
    fun deleteFamily(familyId: String, proprietorId: String, callback: HttpCallback, action: Int) {
        Log.e("Test", "deleteFamily: ")
        // familyId and proprietorId are both sent as given; no saved-user check is made here.
        FamilyRepository().deleteById(familyId, proprietorId)
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    // Only DELETE_FAMILY_ACTION leads to a callback; codes 20000 and 50000 route
                    // to success and failure.
                    if (action == DELETE_FAMILY_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(DELETE_FAMILY_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(DELETE_FAMILY_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    callback.error(DELETE_FAMILY_ERROR, t, null)
                }
            })
    }

    /**
     * 移除家庭成员
     */
    fun removeMemeberFromFamilyId(
        familyId: String,
        userId: String,
        callback: HttpCallback,
        action: Int
    ) {
        // Two user ids are sent: the saved user's id as currentUserId, and userId as the member to
        // remove. Without a saved user id no request is made and the callback never hears back.
        val currentUserId = UserDao.getSavedUser()?.id
        var call: Call<CommonResponse>? = null
        if (currentUserId != null) {
            call = FamilyRepository().removeMemeberFromFamilyId(familyId, currentUserId, userId)
        }
        if (call != null) {
            call.enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    // Only action 1001 reports: 20000 gives 201, 50000 gives 501 and a transport
                    // error gives 401.
                    if (action == EXIT_FAMILY_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(EXIT_FAMILY_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(EXIT_FAMILY_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    // Transport errors reach the callback whatever the action was; errorMessage is
                    // not posted.
                    callback.error(EXIT_FAMILY_ERROR, t, null)
                }
            })
        }
    }

    /**
     * 添加设备
     */
    fun saveDevice(saveDeviceRequest: SaveDeviceRequest) {
        // This method has no callback. It only logs the response and, on a transport failure,
        // posts errorMessage, so callers learn nothing about the outcome through this method.
        Log.e("Test", "saveDevice: 添加设备 " + saveDeviceRequest)
        val gson = Gson()
        val json = gson.toJson(saveDeviceRequest)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), json)
        val repository = DeviceRepository()
        repository.save(body).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                // This local body shadows the request body above. The code field is not checked,
                // so a reply carrying 50000 is logged just like one carrying 20000.
                val body = response.body()
                if (body != null) {
                    Log.d("Test", "添加设备成功, " + body.toString())
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                Log.d("Test-create-family", "onFailure: " + t.message)
                errorMessage.postValue(t.message)
            }
        })
    }

    /**
     * 获取所有的设备分类
     */
    fun findAllDevicesCategory() {
        // Loads every device category. The result goes to deviceCategoryResponse rather than to a
        // callback, and no parameters are sent.
        DeviceRepository().findAll().enqueue(object : Callback<DeviceCategoryResponse> {
            override fun onResponse(
                call: Call<DeviceCategoryResponse>,
                response: Response<DeviceCategoryResponse>
            ) {
                val body = response.body()
                // Any non-null body is posted whatever its code. A null body, such as on a non-2xx
                // status, leaves deviceCategoryResponse unchanged and posts no error.
                if (body != null) {
                    Log.d("Test-create-family", body.toString())
                    deviceCategoryResponse.postValue(body)
                }
            }

            override fun onFailure(call: Call<DeviceCategoryResponse>, t: Throwable) {
                Log.d("Test-create-family", "onFailure: " + t.message)
                // A transport failure posts only errorMessage; deviceCategoryResponse keeps its
                // last value.
                errorMessage.postValue(t.message)
            }

        })
    }

    /**
     * 通过城市ID获取天气信息
     */
    fun findWeatherByCitycode(citycode: String, callback: HttpCallback, action: Int) {
        // citycode is passed unchanged to findByid, and the reply is reported under the
        // FIND_WEATHER constants.
        WeatherRepository().findByid(citycode).enqueue(object : Callback<WeatherResponse> {
            override fun onResponse(
                call: Call<WeatherResponse>,
                response: Response<WeatherResponse>
            ) {
                Log.e("test", "onResponse: " + response.body())
                // Only action 1024 reports: 20000 gives 224, 50000 gives 524 and a transport error
                // gives 424.
                if (action == FIND_WEATHER_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(FIND_WEATHER_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(FIND_WEATHER_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<WeatherResponse>, t: Throwable) {
                // error is called whatever action was passed, unlike the response path above.
                callback.error(FIND_WEATHER_ERROR, t, null)
            }
        })
    }

    /**
     * 获取mqtt的配置信息
     */
    fun findMqttById(id: String, callback: HttpCallback, action: Int) {
        // The id is passed unchanged to the repository, and the reply is reported under the
        // FIND_MQTTUP constants.
        MqttRepository().findById(id).enqueue(object : Callback<MqttResponse> {
            override fun onResponse(call: Call<MqttResponse>, response: Response<MqttResponse>) {
                Log.e("test", "onResponse: " + response.body())
                // Only action 1025 reports: 20000 gives 225, 50000 gives 525 and a transport error
                // gives 425.
                if (action == FIND_MQTTUP_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(FIND_MQTTUP_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(FIND_MQTTUP_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<MqttResponse>, t: Throwable) {
                // A transport failure reaches the callback only.
                callback.error(FIND_MQTTUP_ERROR, t, null)
            }
        })
    }

    /**
     * 修改房间名称
     */
    fun updateRoomById(
        familyId: String,
        id: String,
        name: String,
        userId: String,
        callback: HttpCallback,
        action: Int
    ) {
        // The new room name is stored under "room_name" and returned with every outcome of this
        // call.
        val bundle = Bundle()
        bundle.putSerializable("room_name", name)
        RoomRepository().updateById(familyId, id, name, userId)
            .enqueue(object : Callback<CommonResponse> {
                override fun onResponse(
                    call: Call<CommonResponse>,
                    response: Response<CommonResponse>
                ) {
                    Log.e("test", "onResponse: " + response.body())
                    // Reported only for UPDATE_ROOM_NAME_ACTION; success and failure both receive
                    // the bundle.
                    if (action == UPDATE_ROOM_NAME_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(UPDATE_ROOM_NAME_SUCCESS, it, bundle)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(UPDATE_ROOM_NAME_FAILURE, it, bundle)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                    // Unlike updateNameById, error also gets the bundle here, so every path
                    // carries the requested name.
                    callback.error(UPDATE_ROOM_NAME_ERROR, t, bundle)
                }
            })
    }

    /**
     * 上传文件
     */
    fun uploadFile(id: String, file: File, callback: HttpCallback, action: Int) {
        // The file is read from disk when OkHttp writes the request, not here, so it must still
        // exist when the upload runs. It is labelled image/jpeg whatever its real type.
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The file goes as the single part named "file" of a multipart/form-data form.
        val build: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", "img.png", requestBody)
            .build()

        // id goes to the repository together with the multipart body; the part's file name is
        // fixed as "img.png" whatever the file is called.
        FileRepository().uploadFile(id, build)
            .enqueue(object : Callback<UploadResponse> {
                override fun onResponse(
                    call: Call<UploadResponse>,
                    response: Response<UploadResponse>
                ) {
                    Log.e("Login", "onResponse: upload " + response.body())
                    // Reported only for UPLOAD_FILE_ACTION; the UploadResponse body is passed to
                    // success or failure.
                    if (action == UPLOAD_FILE_ACTION) {
                        when (response.body()?.code) {
                            20000 -> {
                                response.body()?.let {
                                    callback.success(UPLOAD_FILE_SUCCESS, it, null)
                                }
                            }
                            50000 -> {
                                response.body()?.let {
                                    callback.failure(UPLOAD_FILE_FAILURE, it, null)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<UploadResponse>, t: Throwable) {
                    Log.e("Login", "onFailure: " + t.message)
                    // A transport failure is logged and passed to error; errorMessage is not
                    // posted.
                    callback.error(UPLOAD_FILE_ERROR, t, null)
                }
            })
    }

    /**
     * 获取文件列表
     */
    fun findByUserId(id: String, callback: HttpCallback, action: Int) {
        // Lists files for the given id and reports under the FIND_FILE constants.
        FileRepository().findByUserId(id).enqueue(object :
            Callback<FileListResponse> {
            override fun onResponse(
                call: Call<FileListResponse>,
                response: Response<FileListResponse>
            ) {
                Log.e("Login", "onResponse: upload " + response.body())
                // Only FIND_FILE_ACTION leads to a callback; a null body or a code other than
                // 20000 or 50000 gives none.
                if (action == FIND_FILE_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(FIND_FILE_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(FIND_FILE_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<FileListResponse>, t: Throwable) {
                Log.e("Login", "onFailure: " + t.message)
                callback.error(FIND_FILE_ERROR, t, null)
            }
        })
    }

    /**
     * 删除文件
     */
    fun deleteFiles(json: String, callback: HttpCallback, action: Int) {
        // As in deleteDevice, the caller's JSON text is sent unchanged with type application/json
        // and UTF-8 encoding.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), json)

        FileRepository().deleteFiles(body).enqueue(object : Callback<CommonResponse> {
            override fun onResponse(
                call: Call<CommonResponse>,
                response: Response<CommonResponse>
            ) {
                Log.e("Login", "onResponse: upload dddd " + response.body())
                // Reported only for DELETE_FILE_ACTION. Example: code 50000 leads to
                // failure(DELETE_FILE_FAILURE, body, null).
                if (action == DELETE_FILE_ACTION) {
                    when (response.body()?.code) {
                        20000 -> {
                            response.body()?.let {
                                callback.success(DELETE_FILE_SUCCESS, it, null)
                            }
                        }
                        50000 -> {
                            response.body()?.let {
                                callback.failure(DELETE_FILE_FAILURE, it, null)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
                Log.e("Login", "onFailure: " + t.message)
                // error is called whatever the action was, with the Throwable and no bundle.
                callback.error(DELETE_FILE_ERROR, t, null)
            }

        })
    }
}
