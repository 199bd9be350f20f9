/*
 * Finds nearby Bluetooth LE modules whose names start with "Module_", connects to one over GATT,
 * sends it a WiFi name and password as JSON, and then moves to a success or failure screen
 * depending on the module's reply. Scan results go into findList and are posted to the
 * activity-scoped HomeViewModel, and its searchList observer opens the device dialog. After that,
 * connectDevice opens the GATT link, and the callback object stores the read and write
 * characteristics once services are discovered. Background threads poll the read characteristic:
 * every 500 ms for WiFi entries, and after a write every 2000 ms for the configuration result.
 * Each loop stops when a flag shared with the callback is cleared. The isFirstStep and
 * isSecondStep pair decides which reply type is accepted, so connectDevice has to run before
 * sendMessageToBlue.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentAutoScanBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.model.BlueWifiInfo
import com.tordevo.yuelianjia.logic.model.Module
import com.tordevo.yuelianjia.logic.model.Wifi
import com.tordevo.yuelianjia.ui.dialog.ConnectDevicesInputDialog
import com.tordevo.yuelianjia.ui.dialog.ConnectLoadingDialog
import com.tordevo.yuelianjia.ui.dialog.PermissionErrorDialog
import com.tordevo.yuelianjia.ui.dialog.SearchDevicesDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Its fields are shared by the main thread, the GATT callback thread and the polling threads that
 * connectDevice and onCharacteristicWrite start; those threads coordinate only through the plain
 * boolean flags below.
 */
class AutoScanFragment : Fragment() {
    private var _binding: FragmentAutoScanBinding? = null
    /**
     * Throws when read before onCreateView has assigned _binding; no other line here assigns it.
     */
    private val binding get() = _binding!!

    private var _homeViewModel: HomeViewModel? = null
    /**
     * Same rule as binding: only valid after onCreateView has fetched the ViewModel.
     */
    private val homeViewModel get() = _homeViewModel!!

    private var rxPermissions: RxPermissions? = null
    private var animationDrawable: AnimationDrawable? = null

    private var searchDevicesDialog: SearchDevicesDialog? = null
    private var connectDevicesInputDialog: ConnectDevicesInputDialog? = null
    private var permissionErrorDialog: PermissionErrorDialog? = null
    private var connectLoading: ConnectLoadingDialog? = null

    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * 是否需要继续搜索蓝牙设备 | 是否继续轮询配置结果
     */
    private var needSearch = false
    /**
     * Keeps the 2000 ms result-polling loop in onCharacteristicWrite alive. sendMessageToBlue sets
     * it to true, and a DeviceInfo reply during the second step sets it to false.
     */
    private var needScanDevicesInfoResult = true

    /**
     * Holds the devices found by both discovery paths, with duplicates dropped by contains; the
     * same list instance is posted to searchList after every find.
     */
    private val findList = arrayListOf<BluetoothDevice>()

    /**
     * 是否是本页面第一次加入 | 发送绑定内容
     */
    private var isFirst = true
    private var needScanWriteWifiInfo = true

    /**
     * Set in onServicesDiscovered and replaced in onCharacteristicChanged. stopWifiListScan and
     * onDestroy set it to null, so the polling loops copy it to a local before use.
     */
    private var readCharacteristic: BluetoothGattCharacteristic? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Only one connection is held at a time: connectDevice closes the previous one before opening
     * a new one.
     */
    private var bluetoothGatt: BluetoothGatt? = null

    /**
     * UUID
     */
    private val writeUUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
    /**
     * onServicesDiscovered compares both UUIDs against every characteristic of every discovered
     * service; a match stores that characteristic in the field of the same role.
     */
    private val readUUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb")

    /**
     * 读取蓝牙模块内WIFI列表 及 信息
     */
    private var needScanWifiList = true

    /**
     * 读取蓝牙模块的返回结果的阶段 | 读取到的WiFi列表
     */
    private var isFirstStep = true
    /**
     * Phase gate for incoming JSON. While isFirstStep is true only WifiInfo replies are handled,
     * and while isSecondStep is true only DeviceInfo replies are. connectDevice sets the first
     * phase and sendMessageToBlue the second.
     */
    private var isSecondStep = false
    /**
     * Collects distinct WiFi entries from the module, compared by BlueWifiInfo equality, and is
     * posted as a whole to readWifiListMessage.
     */
    private val readWifiList = arrayListOf<BlueWifiInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so its LiveData outlives this fragment's view and is shared with
        // any other user of the same activity's provider.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _binding = FragmentAutoScanBinding.inflate(inflater, container, false)
        val root: View = binding.root

        /**
         * 启用组件
         */
        rxPermissions = RxPermissions(this)
        searchDevicesDialog = SearchDevicesDialog()
        connectDevicesInputDialog = ConnectDevicesInputDialog()
        // Stays null when the fragment has no context; every later use goes through a safe call.
        permissionErrorDialog = context?.let { PermissionErrorDialog(it) }

        /**
         * 初始化话ViewModel
         */
        homeViewModel.readResult.postValue("{}")

        // If the background is not an AnimationDrawable the cast throws and only a log follows;
        // animationDrawable then stays null, and the start and stop calls in onResume and onStop
        // do nothing.
        try {
            /**
             * 初始化动画
             */
            binding.scaning.setBackgroundResource(R.drawable.scan_anim);
            animationDrawable = binding.scaning.background as AnimationDrawable
        } catch (e: Exception) {
            Log.e("Blue", "动画播放失败")
        }
        /**
         * 绑定蓝牙
         */
        bluetoothAdapter =
            (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // A null adapter means the device has no Bluetooth; every later use of bluetoothAdapter is
        // a safe call, so scanning is silently skipped.
        if (bluetoothAdapter == null) {
            Log.e("Blue", "该设备不支持蓝牙")
        }
        if (bluetoothAdapter?.isEnabled == false) {
            Log.e("Blue", "设备未开启蓝牙，请求用户开启蓝牙")
            // Asks the system to turn Bluetooth on; scanning is still attempted afterwards
            // whatever the user chooses.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
        }

        /**
         * 监听数据变化
         */
        // 扫描设备
        homeViewModel.searchList.observe(viewLifecycleOwner) {
            // 继续发送弹窗请求
            if (homeViewModel.needSearchShow) {
                // 初次启动拉取，就检查弹窗之
                homeViewModel.needSearchShow = false
                // needSearchShow is cleared before the dialog is shown, so later searchList
                // updates, which arrive after every found device, do not reopen it.
                showSearchDevicesDialog()
            }
        }

        return root
    }

    /**
     * 设备UI加载完成
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isFirst is set to false only in onDestroy, so automatic discovery starts only while that
        // teardown has not run.
        if (isFirst) {
            needSearch = true
            startDiscoveryDevices()
        }
    }

    /**
     * 显示蓝牙设备扫描弹窗
     */
    fun showSearchDevicesDialog() {
        Log.e("Blue", "showSearchDevicesDialog: 正确弹出")
        // Discovery restarts on every call, and startDiscoveryDevices clears the current search
        // list first; the dialog is only shown if it is not already added. The catch absorbs
        // exceptions from show, for example when the fragment state has already been saved.
        try {
            if (bluetoothAdapter != null) {
                /**
                 * 启动查找蓝牙设备
                 */
                startDiscoveryDevices()
            }

            if (searchDevicesDialog != null) {
                Log.e("Blue", "showSearchDevicesDialog: isadded ${searchDevicesDialog!!.isAdded}")
                if (!searchDevicesDialog!!.isAdded) {
                    needSearch = false
                    homeViewModel.needSearchShow = false
                    searchDevicesDialog!!.show(childFragmentManager, "searchDevicesDialog")
                }
            }
        } catch (e: Exception) {
            Log.e("Test", "showConnectDevicesInputDialog: 丢失状态闪退 " + e.message)
        }
    }

    /**
     * 展示设备输入WIFI的弹窗
     */
    fun showConnectDevicesInputDialog() {
        if (context != null) {
            try {
                if (connectDevicesInputDialog != null) {
                    // Checking both isAdded and isResumed stops a second show of the same dialog
                    // instance, which would throw.
                    if (!connectDevicesInputDialog!!.isAdded && !connectDevicesInputDialog!!.isResumed) {
                        connectDevicesInputDialog?.show(childFragmentManager, "connectDevicesInputDialog")
                    }
                }
            } catch (e: Exception) {
                Log.e("Test", "showConnectDevicesInputDialog: 丢失状态闪退 " + e.message)
            }
        }
    }

    /**
     * Dismisses only dialogs that are currently added; the loading dialog is dismissed through a
     * safe call because it exists only after connectDevice.
     */
    fun closeAllDialog() {
        if (searchDevicesDialog != null && searchDevicesDialog!!.isAdded) {
            searchDevicesDialog!!.dismiss()
        }
        if (connectDevicesInputDialog != null && connectDevicesInputDialog!!.isAdded) {
            connectDevicesInputDialog!!.dismiss()
        }
        connectLoading?.dismiss()
    }

    /**
     * 启动查找设备
     */
    fun startDiscoveryDevices() {
        // 清空搜索列表
        homeViewModel.searchList.value?.clear()
        // 检测请求 返回通道
        val osBrandId =
            Resources.getSystem()
                .getIdentifier("config_os_brand", "string", "android")
        // getIdentifier returns 0 when the resource is missing, and getString(0) then throws; the
        // empty catch leaves isHarmony false, so such devices take the four-permission branch on
        // newer API levels.
        var isHarmony = false
        try {
            isHarmony = context?.getString(osBrandId) == "harmony" // 鸿蒙机型判断
        } catch (_: Exception) {
        }
        // 启动搜索 【不管有没有都发这个请求】 请求所有权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && !isHarmony) {
            // Above API R the newer Bluetooth runtime permissions are requested together;
            // RxPermissions emits true only if every requested permission is granted.
            rxPermissions?.request(
                ACCESS_FINE_LOCATION, BLUETOOTH, BLUETOOTH_CONNECT, BLUETOOTH_SCAN
            )?.subscribe(Consumer<Boolean> {
                // Granted starts an LE scan that reports to scanCallback; refused shows the error
                // dialog, but only if it exists and is not already showing.
                if (it) {
                    // 同意
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
                    Log.e("Blue", "getRootPermissions: yes")
                } else {
                    // 拒绝
                    Log.e("Blue", "getRootPermissions: no")
                    if (permissionErrorDialog?.isShowing == false) {
                        // 弹窗提醒
                        permissionErrorDialog?.show()
                    }
                }
            })
        } else {
            // 比R低的版本就 这一个权限 或者 鸿蒙设备
            rxPermissions?.request(ACCESS_FINE_LOCATION)?.subscribe(Consumer<Boolean> {
                // Same grant and refusal handling as the branch above, with location as the only
                // permission requested.
                if (it) {
                    // 同意
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
                    Log.e("Blue", "getRootPermissions: yes")
                } else {
                    // 拒绝
                    Log.e("Blue", "getRootPermissions: no")
                    if (permissionErrorDialog?.isShowing == false) {
                        // 弹窗提醒
                        permissionErrorDialog?.show()
                    }
                }
            })
        }
    }

    /**
     * 链接此设备
     */
    fun connectDevice(device: Module) {
        // 动作一：获取WIFI列表
        isFirstStep = true
        // Returns the reply gate to the WiFi-list phase, so DeviceInfo replies left from an
        // earlier attempt are ignored.
        isSecondStep = false

        // 重置状态
        needScanWifiList = true

        // 连接此设备
        Log.e("Blue", "connectDevice: 连接此设备" + device.name)
        // The scan is stopped before connecting, and any earlier GATT link is closed so that only
        // one connection stays open.
        homeViewModel.currentDevice = device.bluetoothDevice
        // 停止扫描
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        // 发起连接
        bluetoothGatt?.close()
        // autoConnect is true and the transport is forced to LE; the connection results arrive in
        // blueCallback on a binder thread, not on the main thread.
        bluetoothGatt = device.bluetoothDevice?.connectGatt(activity, true, blueCallback, BluetoothDevice.TRANSPORT_LE)
        // 弹窗连接界面
        connectLoading = ConnectLoadingDialog()
        // A new loading dialog is created for each connection and replaces the reference to any
        // earlier one.
        connectLoading!!.show(childFragmentManager, "di")

        // 开始轮询Wifi列表
        thread {
            // Reads every 500 ms until needScanWifiList is cleared, which happens on the first
            // WifiInfo reply, in sendMessageToBlue, onCharacteristicWrite, stopWifiListScan or
            // onDestroy. Before services are discovered the characteristic is null and the loop
            // only sleeps.
            while (needScanWifiList) {
                // Copies the field to a local because another thread may set it to null between
                // the check and the read.
                val characteristic = readCharacteristic
                if (characteristic != null) {
                    bluetoothGatt?.readCharacteristic(characteristic)
                }
                SystemClock.sleep(500)
            }
        }
    }

    fun stopWifiListScan() {
        Log.e("Blue", "stopWifiListScan")
        // Ends the WiFi polling loop and drops both characteristics, so later writes and reads
        // find null and are skipped until services are discovered again; observers then receive an
        // empty list.
        needScanWifiList = false
        readCharacteristic = null
        writeCharacteristic = null
        // 清空蓝牙扫描
        homeViewModel.readWifiListMessage.postValue(arrayListOf())
    }

    /**
     * 发送消息
     */
    fun sendMessageToBlue(blueWifiInfo: BlueWifiInfo) {
        // 动作二：选择WIFI并发送
        Log.e("Blue", "sendMessageToBlue: 写入消息")
        // Switches the reply gate to the configuration-result phase and stops WiFi polling before
        // anything is written.
        isFirstStep = false
        isSecondStep = true
        // 停止扫描WIFI列表
        needScanWifiList = false
        // Re-arms the result loop that onCharacteristicWrite starts after the write is
        // acknowledged.
        needScanDevicesInfoResult = true

        // 重置读取结果
        homeViewModel.readResult.postValue("{}")

        // 本地存储Wifi账号
        HomeDao.saveWifi(Wifi(blueWifiInfo.wName, blueWifiInfo.wPW))

        // 弹窗展示配对加载过程
        connectLoading?.show(childFragmentManager, "connectLoading")

        // 下发WIFI配置指令
        val characteristic = writeCharacteristic
        // Without a discovered write characteristic nothing is sent and the loading dialog stays
        // up; otherwise the info is serialised by Gson and encoded as UTF-8 bytes.
        if (characteristic != null) {
            val writeInfo = Gson().toJson(blueWifiInfo)
            // 发送
            // 创建子线程完成写-读操作
            characteristic.value = writeInfo.toByteArray()
            // The write runs on its own thread because writeCharacteristicToBlue may sleep up to
            // 4000 ms across retries.
            thread {
                writeCharacteristicToBlue(characteristic)
            }
        }
    }

    /**
     * 发送绑定指令到蓝牙模块
     */
    fun sendBindMessageToBlue(bindInfo: String) {
        // Marks a bind as pending; onCharacteristicWrite sets it back to false once a
        // configuration result has arrived.
        needScanBind = true
        // 发送
        val characteristic = writeCharacteristic
        if (characteristic != null) {
            // 发送
            // 创建子线程完成写-读操作
            characteristic.value = bindInfo.toByteArray()
            thread {
                // Uses the same retrying write as the WiFi configuration, so the bind payload also
                // gets at most six attempts.
                val result = writeCharacteristicToBlue(characteristic)
                Log.e("Blue", "sendBindMessageToBlue: $result")
            }
        }
    }

    /**
     * 发送蓝牙指令 尝试5次
     */
    fun writeCharacteristicToBlue(writeCharacteristic: BluetoothGattCharacteristic, next: Int = 0): Boolean? {
        // Each failed write is retried after 800 ms. With next running from 0 to 5 there are at
        // most 6 writes and 5 × 800 = 4000 ms of sleeps. A null result means there is no GATT
        // connection and is returned at once.
        // 发送
        bluetoothGatt?.setCharacteristicNotification(writeCharacteristic, true)
        // The return value only tells whether the write was queued; the device's acknowledgement
        // arrives later in onCharacteristicWrite.
        val result = bluetoothGatt?.writeCharacteristic(writeCharacteristic)
        Log.e("Blue", "writeCharacteristicToBlue: $next $result")
        if (result == null) {
            // 强制通过
            return result
        } else if (result || next >= 5) {
            // 写入成功 | 尝试次数用完
            return result
        } else {
            // 尝试写入
            SystemClock.sleep(800)
            // A false result recurses with next increased by one. For example, if every attempt
            // fails, the calls with next 0 to 5 make six writes and the call with next 5 returns
            // false.
            return writeCharacteristicToBlue(writeCharacteristic, next + 1)
        }
    }

    private var needScanBind = true

    /**
     * 蓝牙设备连接结果
     */
    private val blueCallback = object : BluetoothGattCallback() {

        /**
         * 蓝牙断开连接或连接
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            // States other than connected and disconnected are ignored.
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // 蓝牙断开连接
                    activity?.runOnUiThread {
                        connectLoading?.dismiss()
                    }
                    Log.e("Blue", "onConnectionStateChange: 断开连接")
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    // 蓝牙连接成功
                    Log.e("Blue", "onConnectionStateChange: 连接成功")
                    // 发现蓝牙服务
                    bluetoothGatt?.discoverServices()

                    // The WiFi input dialog opens as soon as the link is up, while service
                    // discovery may still be running. Until onServicesDiscovered stores
                    // writeCharacteristic, sendMessageToBlue writes nothing.
                    activity?.runOnUiThread {
                        connectLoading?.dismiss()
                        showConnectDevicesInputDialog()
                    }
                }
            }
        }

        /**
         * 发现蓝牙服务
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            Log.e("Blue", "onServicesDiscovered: 服务发现")
            // The MTU request of 512 is issued before the services are scanned. The scan then
            // walks the services already discovered, so a characteristic whose UUID matches both
            // read and write would fill both fields.
            if (gatt != null) {
                // 获取mtu?
                gatt.requestMtu(512)
                // 发现服务 验证UUID
                gatt.services.forEach {
                    if (it != null) {
                        Log.e("Blue", "onServicesDiscovered: service uuid: ${it.uuid}")
                        it.characteristics.forEach { characteristic ->
                            Log.e("Blue", "onServicesDiscovered: char uuid: ${characteristic.uuid}, ${characteristic.properties}")
                            if (characteristic.uuid == writeUUID) {
                                // 写入UUID通道
                                gatt.setCharacteristicNotification(characteristic, true)
                                writeCharacteristic = characteristic
                            }
                            if (characteristic.uuid == readUUID) {
                                // 读取UUID通道
                                gatt.setCharacteristicNotification(characteristic, true)
                                readCharacteristic = characteristic
                            }
                        }
                    }
                }
            }
        }

        /**
         * 读取蓝牙信息 指令编码转String
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int
        ) {
            // Decodes the value as UTF-8 JSON into BlueWifiInfo and branches on its method field;
            // malformed JSON or a null value is swallowed by the empty catch. For example, a
            // WifiInfo reply during the first step is added to the list and stops the 500 ms loop,
            // so normally only one entry is collected per connection.
            if (characteristic != null) {
                Log.e("Blue", "onCharacteristicRead: " + characteristic.value.decodeToString())
                try {
                    // 拿Json数据
                    val info = Gson().fromJson(
                        characteristic.value.decodeToString(), BlueWifiInfo::class.java
                    )
                    // 根据不同chap识别不同阶段执行过程
                    when (info.method) {
                        /**
                         * Wifi列表
                         */
                        "WifiInfo" -> {
                            if (isFirstStep) {
                                // 第一步 展示列表
                                if (!readWifiList.contains(info)) {
                                    readWifiList.add(info)
                                }
                                Log.e("Blue", "读取第一个WiFi, $info")
                                // 停止蓝牙轮询
                                needScanWifiList = false
                                // The same list instance is posted each time, so observers see the
                                // accumulated entries.
                                homeViewModel.readWifiListMessage.postValue(readWifiList)
                            }
                        }
                        /**
                         * 配置Wifi返回
                         */
                        "DeviceInfo" -> {
                            // Stops the 2000 ms result loop and hands the raw JSON to readResult,
                            // where onCharacteristicWrite parses it again.
                            if (isSecondStep) {
                                // 第二步 展示成功页面
                                // 停止蓝牙轮询
                                needScanDevicesInfoResult = false
                                homeViewModel.readResult.postValue(characteristic.value.decodeToString())
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
            super.onCharacteristicRead(gatt, characteristic, status)
        }

        /**
         * 发送蓝牙信息
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int
        ) {
            // Runs on every write acknowledgement and each time starts a new result-polling thread
            // that reads every 2000 ms while needScanDevicesInfoResult holds.
            Log.e("Blue", "Write: ${characteristic?.value} $needScanDevicesInfoResult")
            needScanWifiList = false
            // 拉取读取结果
            thread {
                while (needScanDevicesInfoResult) {
                    // 请求内容
                    Log.e("Blue", "扫描配置结果")
                    val readChar = readCharacteristic
                    if (readChar != null) {
                        bluetoothGatt?.readCharacteristic(readChar)
                    }
                    SystemClock.sleep(2000)
                }
            }

            // Just after a configuration write the flag is normally still true, so this branch
            // only runs when a DeviceInfo reply has already cleared it before this
            // acknowledgement, for example when a later bind write is acknowledged.
            if (!needScanDevicesInfoResult) {
                needScanBind = false
                homeViewModel.searchList.postValue(arrayListOf())
                activity?.runOnUiThread {
                    val result = homeViewModel.readResult.value
                    if (result != null) {
                        val info = Gson().fromJson(result, BlueWifiInfo::class.java)
                        Log.e("Blue", "onCreateDialog: 返回绑定结果 $info")
                        // Only codes "200" and "400" lead anywhere; any other code, or no code at
                        // all, leaves the connection and the loading dialog as they are.
                        when (info.code) {
                            "200" -> {
                                // 跳转成功
                                stopWifiListScan()
                                // Before navigating, both flags and readResult go back to their
                                // initial values so that another configuration can start from a
                                // clean state.
                                needScanDevicesInfoResult = true
                                homeViewModel.readResult.postValue("{}")
                                connectLoading?.dismiss()
                                closeBlueConnect()
                                closeAllDialog()
                                // 导航到成功
                                findNavController().navigate(R.id.action_home_add_device_to_home_config_success)
                                // onDestroy is called directly to run its teardown: loops stop,
                                // characteristics are dropped, scanning stops, the connection
                                // closes and the dialogs are dismissed.
                                onDestroy()
                            }

                            "400" -> {
                                // 跳转失败
                                stopWifiListScan()
                                // Same reset and teardown as the success branch; only the
                                // navigation target differs.
                                needScanDevicesInfoResult = true
                                homeViewModel.readResult.postValue("{}")
                                connectLoading?.dismiss()
                                closeBlueConnect()
                                closeAllDialog()
                                // 导航到失败
                                findNavController().navigate(R.id.action_home_add_device_to_home_config_failure)
                                onDestroy()
                            }
                        }
                    }
                }
            }
            super.onCharacteristicWrite(gatt, characteristic, status)
        }

        /**
         * 蓝牙读取状态修改 字符发送指令待确认
         */
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // The notifying characteristic replaces readCharacteristic, so the polling loops
            // afterwards read whichever characteristic notified last.
            readCharacteristic = characteristic
            if (gatt != null) {
                // 截获字符
                gatt.setCharacteristicNotification(readCharacteristic, true)
            }
            Log.e("Blue", "onCharacteristicChanged: ${characteristic?.value?.decodeToString()}")
            if (characteristic != null) {
                try {
                    // 接收为Json
                    val info = Gson().fromJson(
                        characteristic.value.decodeToString(), BlueWifiInfo::class.java
                    )
                    // 根据不同chap识别不同阶段执行过程
                    when (info.method) {

                        /**
                         * 配置Wifi返回
                         */
                        "DeviceInfo" -> {
                            // Notifications are handled only for DeviceInfo during the second
                            // step, in the same way as a polled read, so the result can arrive by
                            // either path.
                            if (isSecondStep) {
                                // 第二步 展示成功页面
                                // 停止蓝牙轮询
                                needScanDevicesInfoResult = false
                                homeViewModel.readResult.postValue(characteristic.value.decodeToString())
                            }
                        }
                    }
                } catch (_: Exception) {}
            }
        }

        /**
         * 读取指令修改 通常不会用
         */
        override fun onDescriptorRead(
            gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int
        ) {
            super.onDescriptorRead(gatt, descriptor, status)
            Log.e("Blue", "onDescriptorRead: $descriptor")
        }

        /**
         * 发送指令
         */
        override fun onDescriptorWrite(
            gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            Log.e("Blue", "onDescriptorWrite: ${descriptor?.value}")
        }
    }

    /**
     * 搜索蓝牙回调 系统方式
     */
    private val receiver = object : BroadcastReceiver() {
        // 广播接收器
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Handles only ACTION_FOUND broadcasts and keeps devices whose name is present and
            // starts with "Module_".
            if (BluetoothDevice.ACTION_FOUND == action) {
                // 发现蓝牙设备
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val uuid = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID)
                Log.e(
                    "Blue",
                    "发现设备: name: ${device?.name},mac: ${device?.address},type: ${device?.type},uuid: ${device?.uuids} $uuid,alias: ${device?.alias}"
                )
                if (device != null && device.name != null && device.name.startsWith("Module_")) {
                    // 蓝牙设备添加到列表里面做成搜索列表
                    if (!findList.contains(device)) {
                        findList.add(device)
                    }
                    // 收到设备信息之后直接识别设备
                    Log.e("Blue", "onReceive: 推送数据 $findList")
                    homeViewModel.searchList.postValue(findList) //推送数据
                }
            }
        }
    }

    /**
     * 搜索蓝牙回调 BLE扫描方式
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            Log.e("Blue", "onScanResult: ${result?.device}, ${result?.device?.name}")
            // Applies the same name filter as the receiver and adds to the same findList, so a
            // device seen by both paths appears once.
            if (result?.device?.name?.startsWith("Module_") == true) {
                val device = result.device
                if (device != null && device.name != null) {
                    if (!findList.contains(device)) {
                        findList.add(device)
                    }
                    Log.e("Blue", "onScanResult: 推送结果 $device")
                    homeViewModel.searchList.postValue(findList) // 推送数据
                }
            }
        }
    }

    /**
     * 关闭蓝牙连接
     */
    fun closeBlueConnect() {
        // 之前的存储搜索数据清空
        homeViewModel.searchList.value?.clear()
        // 关闭蓝牙连接
        bluetoothGatt?.close()
    }

    override fun onResume() {
        super.onResume()
        // The scanning animation runs only while the fragment is resumed and is stopped in onStop.
        animationDrawable?.start()
    }

    override fun onStop() {
        super.onStop()
        animationDrawable?.stop()
    }

    /**
     * The flags are cleared first, so every polling loop exits at its next check. The
     * characteristics are then set to null, so a loop already inside an iteration finds nothing to
     * read.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁
        isFirst = false
        // 蓝牙需要的内容
        needScanWifiList = false
        needScanDevicesInfoResult = false
        needScanWriteWifiInfo = false
        // 清空蓝牙Char
        readCharacteristic = null
        writeCharacteristic = null
        // 停止蓝牙扫描
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        // 清空蓝牙搜索列表
        homeViewModel.searchList.value?.clear()
        // 关闭蓝牙连接
        closeBlueConnect()
        // 关闭弹窗
        closeAllDialog()
    }

}
