/*
 * Holds one module record; only bluetoothDevice is var and nullable, so a BLE device can be
 * attached after creation.
 */
package com.tordevo.yuelianjia.logic.model

import android.bluetooth.BluetoothDevice

data class Module(
    val id: String,
    val type: String,
    val name: String,
    val module: String,
    /**
     * 插座编号。
     */
    val number: String,
    val image: String,
    /**
     * 分类id
     */
    val categoryId: String,
    /**
     * ble连接设备
     */
    var bluetoothDevice: BluetoothDevice?
)
