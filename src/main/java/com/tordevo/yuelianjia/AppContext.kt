/*
 * Keeps app-wide state in a companion object: the application context, the chosen UI language, and
 * a single shared MQTT client with its settings. attachBaseContext runs first and records the
 * system language, then reduces it to "en" or "zh_CN". onCreate stores the context that the
 * validators and initMqtt read later. initMqtt builds the client lazily. With no client yet, it
 * looks up the saved user's MQTT settings over HTTP, and on server code 20000 it stores them,
 * creates the client and reports to the callback. Later calls report the stored settings without a
 * request.
 */
package com.tordevo.yuelianjia

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log

import com.finddreams.languagelib.MultiLanguageUtil
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.data.MqttRepository
import com.tordevo.yuelianjia.logic.model.MqttResponse
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tencent.bugly.crashreport.CrashReport

import info.mqtt.android.service.MqttAndroidClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppContext : Application() {

    companion object {
        /**
         * Assigned in onCreate, so as a lateinit it throws UninitializedPropertyAccessException if
         * read before the application is created.
         */
        lateinit var context: Context

        /**
         * Only ever "en" or "zh_CN" once attachBaseContext has run; the default covers reads
         * before that.
         */
        var language: String = "zh_CN"

        /**
         * Stays null until a lookup returns code 20000; a non-null value is what makes initMqtt
         * skip the network.
         */
        var client: MqttAndroidClient? = null

        /**
         * Settings from the last successful lookup; its username forms the client id.
         */
        var mqtt: MqttUP? = null

    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    /**
     * Reads context, so it must run after onCreate; below Android 7.0 (API 24) crash reporting is
     * never set up.
     */
    fun initCrash() {
        // Android 7.0及以上才初始化Bugly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 初始化Bugly
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false)
        }
    }

    /**
     * The system language is saved from base before super; applicationContext is only usable after
     * super, because ContextWrapper delegates to the base context set there.
     */
    override fun attachBaseContext(base: Context?) {
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage(base)
        super.attachBaseContext(base)
        MultiLanguageUtil.getInstance().setConfiguration(applicationContext)
        Log.e("App","attachBaseContext " + MultiLanguageUtil.getInstance().getLanguageLocale(base).language)
        // 除英文外一律按简体中文处理
        language = if (MultiLanguageUtil.getInstance().getLanguageLocale(base).language == "en") {
            "en"
        } else {
            "zh_CN"
        }
    }

    /**
     * Reapplies the saved language configuration so a system change does not override it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("App","onConfigurationChanged")
        MultiLanguageUtil.getInstance().setConfiguration(applicationContext)
        Log.e("App","onConfigurationChanged " + MultiLanguageUtil.getInstance().getLanguageLocale(applicationContext).language)
    }

    /**
     * Results arrive asynchronously on the callback as FIND_MQTTUP_SUCCESS (225) or
     * FIND_MQTTUP_ERROR (425).
     */
    fun initMqtt(callback: HttpCallback) {
        var call: Call<MqttResponse>? = null

        // With no saved user or no user id, call stays null: no request is made and the callback
        // is never invoked.
        if (client == null) {
            val savedUser = UserDao.getSavedUser()
            savedUser?.let {
                it.id?.let { id ->
                    call = MqttRepository().findById(id)
                }
            }

            if (call != null) {
                call!!.enqueue(object : Callback<MqttResponse> {
                    override fun onResponse(
                        call: Call<MqttResponse>,
                        response: Response<MqttResponse>
                    ) {
                        Log.e("test","onResponse: ${response.body()}")
                        // Only code 20000 is handled. Any other code, or a null body, leaves
                        // client null and calls neither callback method, so the next initMqtt
                        // retries.
                        when(response.body()?.code) {
                            20000 -> {
                                mqtt = response.body()?.data?.items
                                // The server URI comes from the "mqtt.server.uri" system property
                                // when set. The client id is "a" plus the username, e.g. username
                                // "u7" gives "au7"; a null username becomes "anull" by string
                                // templating.
                                client = MqttAndroidClient(
                                    context,
                                    System.getProperty("mqtt.server.uri", "tcp://203.0.113.10:1883"),
                                    "a${mqtt?.username}"
                                )
                                // The client is already created at this point, but success is
                                // reported only when items is non-null.
                                mqtt?.let { callback.success(FIND_MQTTUP_SUCCESS, it, null) }
                            }
                        }
                    }

                    // Network or parse failures report the Throwable; client stays null.
                    override fun onFailure(call: Call<MqttResponse>, t: Throwable) {
                        callback.error(FIND_MQTTUP_ERROR, t, null)
                    }
                })
            }
        } else {
            // Reuses the stored settings; if they are null, nothing is reported.
            mqtt?.let { callback.success(FIND_MQTTUP_SUCCESS, it, null) }
        }
    }
}
