/*
 * Builds one shared Retrofit instance with a Gson converter and 5-second timeouts, and turns
 * service interfaces into callable implementations.
 */
package com.tordevo.yuelianjia.logic.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Joined with REQUEST_URL to make the base URL.
 */
const val BASE_URL="https://api.smarthome.example/ruipoint/"

const val REQUEST_URL="main/"

object ServiceCreator {
    /**
     * Connect, write and read timeouts are each 5 seconds.
     */
    private val client: OkHttpClient =
        OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build()

    /**
     * A set api.base.url system property replaces the joined default. Retrofit rejects a base URL
     * that does not end in a slash.
     */
    private val retrofit =
        Retrofit.Builder().baseUrl(System.getProperty("api.base.url", BASE_URL + REQUEST_URL)).addConverterFactory(GsonConverterFactory.create()).client(client).build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)

    /**
     * create<RoomService>() resolves to create(RoomService::class.java).
     */
    inline fun <reified T> create(): T = create(T::class.java)
}
