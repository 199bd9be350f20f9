/*
 * Bottom sheet where the user picks a Wi-Fi name and password for a device being paired over
 * Bluetooth. The parent AutoScanFragment sends the details to the device. Two background loops run
 * until dismissal. One copies the phone's connected network into the form. The other merges the
 * system scan results into a shared list, which the device's own Bluetooth-reported networks also
 * join. The bind result arriving through the activity-scoped HomeViewModel either saves the device
 * and confirms the binding, or tells the device to unbind. The dialog must be shown as a child of
 * AutoScanFragment, because several paths cast parentFragment to it.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogConnectDeviceInputBinding
import com.tordevo.yuelianjia.logic.adapter.SearchWifiRecyclerViewAdapter
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.BlueWifiInfo
import com.tordevo.yuelianjia.logic.model.Module
import com.tordevo.yuelianjia.logic.model.SaveDeviceRequest
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tordevo.yuelianjia.ui.home.alldevices.AutoScanFragment

class ConnectDevicesInputDialog : BottomSheetDialogFragment() ,View.OnClickListener{

    /**
     * Taken from the sheet container in onCreateDialog and used by onStart to open the sheet
     * fully.
     */
    private var mBehavior: BottomSheetBehavior<View>? = null
    private  var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!
    private var _binding: DialogConnectDeviceInputBinding? = null
    private val binding get() = _binding!!

    /**
     * The adapter holds this same list, so entries added here appear after notifyDataSetChanged;
     * the list is changed only on the UI thread.
     */
    private var wifiList:ArrayList<BlueWifiInfo> = ArrayList()

    /**
     * Loop flag for the connected-network poller; onClick clears it so a picked network is not
     * overwritten, and onDismiss clears it too.
     */
    private var needScanWifiChange = true
    /**
     * Loop flag for the scan-result poller; only onDismiss clears it.
     */
    private var needScanWifiList = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =  super.onCreateDialog(savedInstanceState)

        // Scoped to the activity, so it is the same instance other fragments of that activity get.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        _binding = DialogConnectDeviceInputBinding.inflate(layoutInflater,null,false)

        dialog.setContentView(binding.root)

        binding.wifiSetting.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }

        // Taps on the surrounding row are passed on to the eye toggle so its listener runs.
        binding.eyeLine.setOnClickListener {
            binding.eye.performClick()
        }

        // Checked shows the password as plain text; unchecked masks it.
        binding.eye.setOnClickListener {
            if(binding.eye.isChecked){
                binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // The root's parent is the bottom sheet container only once setContentView has run, so
        // this must follow it.
        mBehavior = BottomSheetBehavior.from(binding.root.parent as View)

        // The sheet takes 80% of the screen height; on a 2000 px tall screen that is 1600 px.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = (this@ConnectDevicesInputDialog.activity?.resources?.displayMetrics?.heightPixels!! * 0.8).toInt()
        }

        val recycler = binding.recycler
        // This dialog is the row click listener, so a tap on a row lands in onClick with the row's
        // index as the view tag.
        val wifiRecyclerViewAdapter = SearchWifiRecyclerViewAdapter(wifiList,this)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = wifiRecyclerViewAdapter

        // Follow the currently connected Wi-Fi once per second and fill in its saved password
        needScanWifiChange = true
        Thread {
            while (needScanWifiChange){
                val wifiManager = activity?.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if(wifiManager.isWifiEnabled){
                    activity?.runOnUiThread {
                        // The system reports the SSID in quotes, so "\"Home\"" becomes Home before
                        // it is compared with the field.
                        val ssid = wifiManager.connectionInfo.ssid.replace("\"", "")
                        // Fields are rewritten only when the connected SSID changes. The saved
                        // password is filled in only if HomeDao.getWifi() has the same account,
                        // otherwise the password is cleared.
                        if(ssid != binding.wifiName.text.toString()){
                            binding.wifiName.setText(Editable.Factory.getInstance().newEditable(ssid))
                            val wifi = HomeDao.getWifi()
                            // With no saved Wi-Fi, wifi?.account is null, and the comparison with
                            // a non-null SSID is false, so the password is cleared.
                            if(wifi?.account.equals(wifiManager.connectionInfo.ssid.replace("\"", ""))) {
                                // Already on the UI thread here, so this block runs at once.
                                activity?.runOnUiThread {
                                    binding.password.setText(Editable.Factory.getInstance().newEditable(wifi?.password))
                                }
                            }else{
                                activity?.runOnUiThread {
                                    binding.password.setText(Editable.Factory.getInstance().newEditable(""))
                                }
                            }
                        }
                    }
                }
                SystemClock.sleep(1000)
            }
        }.start()

        // Each result is JSON for a BlueWifiInfo. The matching Module is the last category item
        // whose type equals the result's type. Code "200" saves the device and then confirms the
        // binding to the device, "400" asks it to unbind, and any other code is ignored.
        homeViewModel.readResult.observe(this) {
            val gson = Gson()
            val wifiInfo=gson.fromJson(it, BlueWifiInfo::class.java)
            Log.e("Blue","监听结果 : $wifiInfo")
            var module:Module?=null
            // Null while the category response has not loaded; then no module matches.
            val categories:List<Module>? = homeViewModel.deviceCategoryResponse.value?.data?.items?.flatMap { response->response.deviceList.orEmpty() }
            categories?.forEach { item ->
                when (item.type) {
                    wifiInfo.type-> {
                        module = item
                    }else->{}
                }
            }
            when (wifiInfo.code) {
                "200"->{
                    // With no module, the name, image and type arguments become the text "null"
                    // through toString, and the same happens to a missing family or user id.
                    val saveDeviceRequest = SaveDeviceRequest(
                        "00000",
                        wifiInfo.deviceId.toString(),
                        HomeDao.getCurrentFamily()?.id.toString(),
                        "",
                        module?.name.toString(),
                        module?.image.toString(),
                        UserDao.getSavedUser()?.id.toString(),
                        "",
                        "",
                        module?.type.toString(),
                        "",
                        ""
                    )
                    homeViewModel.saveDevice(saveDeviceRequest)
                    (parentFragment as AutoScanFragment).sendBindMessageToBlue("{\"method\":\"BindSuccess\"}")
                }
                "400"->{
                    (parentFragment as AutoScanFragment).sendBindMessageToBlue("{\"method\":\"UnBind\"}")
                }
                else->{}
            }
        }

        // The networks the device itself sees, read over Bluetooth, join the list
        homeViewModel.readWifiListMessage.observe(this) {
            // Entries are compared with BlueWifiInfo equality, so a network already listed from
            // the phone's scan is not added twice.
            it.forEach { info -> if (!wifiList.contains(info)) wifiList.add(info) }
            wifiRecyclerViewAdapter.notifyDataSetChanged()
        }

        // Refresh the list of nearby Wi-Fi networks every ten seconds
        wifiList.clear()
        needScanWifiList = true
        // The list only grows. Empty SSIDs are skipped, and duplicates are kept out through
        // BlueWifiInfo equality. Each pass reads the last results the system holds, and adds them
        // on the UI thread, where the list is shown and picked from.
        Thread {
            while (needScanWifiList){
                val wifiManager = activity?.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Reads the results the system already holds; this loop does not start a scan
                // itself.
                val scanResults = wifiManager.scanResults
                activity?.runOnUiThread {
                    for(info in scanResults){
                        // Networks with an empty SSID are left out.
                        if(info.SSID.toString() != ""){
                            // Only the network name is filled in; every other field is empty.
                            val wifi = BlueWifiInfo("",info.SSID,"","","","","","","")
                            if(!wifiList.contains(wifi)){
                                wifiList.add(wifi)
                            }
                        }
                    }
                    wifiRecyclerViewAdapter.notifyDataSetChanged()
                }
                SystemClock.sleep(10000)
            }
        }.start()

        // Dismissing also runs onDismiss, which stops both polling loops.
        binding.back.setOnClickListener {
            (parentFragment as AutoScanFragment).closeBlueConnect()
            dismiss()
        }

        binding.next.setOnClickListener {
            val wifiName =  binding.wifiName.text.toString()
            val password = binding.password.text.toString()
            // A family with no adCode sends "000000", and a family with no id sends "0".
            val blueWifiInfo = BlueWifiInfo("UserInfo",wifiName,password, HomeDao.getCurrentFamily()?.adCode?:"000000",
                null,null,null,null, HomeDao.getCurrentFamily()?.id?:"0")
            (parentFragment as AutoScanFragment).sendMessageToBlue(blueWifiInfo)
            Log.e("Blue","onCreateDialog: 下一步 $wifiName")
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.SearchDevicesBottomSheetDialogTheme
    }

    /**
     * Clearing the flags ends each loop after its current sleep, so one loop can run up to one
     * more second and the other up to ten more.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as AutoScanFragment).closeBlueConnect()
        (parentFragment as AutoScanFragment).stopWifiListScan()
        needScanWifiChange = false
        needScanWifiList = false
    }

    override fun onClick(view: View?) {
        Log.e("Blue","点击下一步")
        needScanWifiChange = false
        // The tag is the row's index in wifiList, and the cast fails if the tag is not an Int.
        binding.wifiName.setText(Editable.Factory.getInstance().newEditable(wifiList[view?.tag as Int].wName))
        binding.password.setText(Editable.Factory.getInstance().newEditable(""))
    }
}
