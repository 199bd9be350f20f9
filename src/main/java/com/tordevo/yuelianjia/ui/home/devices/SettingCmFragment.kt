/*
 * Settings screen for one cast-mirror device in a family. It shows the device, family and room
 * names, and the family proprietor can rename the device, move it to another room or delete it; it
 * also links to a store page, a guide and a wallpaper screen. Rename and delete requests go to the
 * server through the activity-scoped HomeViewModel, and the answers come back to this fragment's
 * success, failure and error methods. Each change is also published to the device over MQTT. If
 * the client is not yet connected, the device ids wait in two queues until the FIND_MQTTUP_SUCCESS
 * branch connects it and sends them.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.DELETE_DEVICE_ACTION
import com.tordevo.yuelianjia.DELETE_DEVICE_ERROR
import com.tordevo.yuelianjia.DELETE_DEVICE_FAILURE
import com.tordevo.yuelianjia.DELETE_DEVICE_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ACTION
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_ERROR
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_FAILURE
import com.tordevo.yuelianjia.UPDATE_DEVICE_NAME_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentSettingCmBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CastMirrorMqttInfo
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.ConfirmDeleteDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditDevicesNameDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

import info.mqtt.android.service.MqttAndroidClient

import java.util.PriorityQueue

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class SettingCmFragment : Fragment(), HttpCallback
{
    private var _binding: FragmentSettingCmBinding? = null
    // Throws if read before onCreateView sets _binding.
    private val binding get() = _binding!!

    private var _homeViewModel: HomeViewModel? = null
    // Scoped to the activity, so other fragments in the same activity share this instance, along
    // with its iwmDevice and needReload.
    private val homeViewModel get() = _homeViewModel!!

    private var dialog: HomeEditDevicesNameDialog? = null
    private var confirmDeleteDialog: ConfirmDeleteDialog? = null

    // Both come from the fragment arguments in onCreate and stay null if those keys are missing.
    private var device: Device? = null
    private var family: Family? = null

    private var client: MqttAndroidClient? = null
    // device ids whose MQTT messages wait for the client to connect: unbinds in queue, renames in
    // nameQueue
    private var queue = PriorityQueue<String>()
    // PriorityQueue orders ids as strings, so flushing follows string order, not click order.
    // Duplicates are kept: renaming twice before connecting queues the id twice, and it is
    // published twice.
    private var nameQueue = PriorityQueue<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Both models are read back as Serializable, the same way the room and wallpaper
            // navigations in this class pass them.
            device = it.getSerializable("device") as Device?
            family = it.getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingCmBinding.inflate(inflater, container, false)
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]

        // Puts the shown device into the shared view model so other screens of the activity can
        // read it.
        homeViewModel.iwmDevice = device

        // 设备名称编辑对话框
        dialog = activity?.let {
            HomeEditDevicesNameDialog(it, object : DialogCallback {
                override fun refresh(action: Int, data: Any) {
                }

                override fun cancel(action: Int, data: Any) {
                }

                override fun confirm(action: Int, data: Any) {
                    // The dialog hands back a Device holding the edited name, so that name is used
                    // for both the server call and the MQTT publish.
                    val device = data as Device
                    // The server reply arrives later through success, failure or error, under the
                    // UPDATE_DEVICE_NAME_* actions.
                    homeViewModel.updateNameById(device.id, device.name, this@SettingCmFragment, UPDATE_DEVICE_NAME_ACTION)
                    // While client is still null, because credentials have not yet arrived, the
                    // id is queued as it is while the client is not connected.
                    client?.let {
                        if (it.isConnected) {
                            publishName(device.id, device.name)
                        } else {
                            nameQueue.add(device.id)
                        }
                    } ?: nameQueue.add(device.id)
                }
            }) }

        // 设备删除对话框
        confirmDeleteDialog = ConfirmDeleteDialog(requireActivity())
        confirmDeleteDialog?.setCallback(object : DialogCallback {
            override fun refresh(action: Int, data: Any) {
            }

            override fun cancel(action: Int, data: Any) {
            }

            override fun confirm(action: Int, data: Any) {
                // Tells the home screen its device list changed and must be fetched again.
                homeViewModel.needReload = true
                device?.let {
                    // Emptied first, so at most this one device id waits for an unbind publish.
                    queue.clear()
                    // Builds the request body by adding a trailing comma and then cutting it off;
                    // for id abc the result is {"ids": [ "abc"]}.
                    var json = "\"${it.id}\","
                    json = json.substring(0, json.length - 1)
                    json = "{\"ids\": [ $json]}"
                    Log.e("Test", "onCreateView: json $json" )
                    homeViewModel.deleteDevice(json, this@SettingCmFragment, DELETE_DEVICE_ACTION)


                    // Same publish-or-queue rule as the rename, also while client is null.
                    client?.let { client ->
                        if (client.isConnected) {
                            // Topic is the id plus Unbind, and the payload is code 401 with no
                            // other fields. It is sent with QoS 0 and retained, so the broker
                            // keeps it for a subscriber that connects later.
                            this@SettingCmFragment.client?.publish("${it.id}Unbind", Gson().toJson(
                                MqttInfo(401, null, null, null)
                            ).toByteArray(), 0, true)
                        } else {
                            queue.add(it.id)
                        }
                    } ?: queue.add(it.id)
                }
            }
        })

        // 设备名称
        binding.deviceName.text = device?.name

        // 家庭名称
        binding.familyName.text = family?.name

        // 房间名称
        binding.roomName.text = device?.roomName

        Log.e("aa", "onCreateView: $family" )
        Log.e("aa", "onCreateView: $device" )

        //编辑设备名称对话框
        binding.deviceNameLine.setOnClickListener {
            // Only opens when the saved user's id equals the family's proprietorId.
            if (family?.proprietorId  == UserDao.getSavedUser()?.id) {
                dialog?.let {
                    it.device = device
                    it.show()
                }
            }
        }

        //选择房间
        binding.roomLine.setOnClickListener {
            if (family?.proprietorId  == UserDao.getSavedUser()?.id) {
                // Set before leaving for room selection, because a room change alters the home
                // list.
                homeViewModel.needReload = true
                val bundle = Bundle()
                bundle.putSerializable("family", family)
                bundle.putSerializable("device", device)
                findNavController().navigate(R.id.action_device_cm_setting_to_device_select_room, bundle)
            }
        }

        //删除设备
        if (family?.proprietorId == UserDao.getSavedUser()?.id) {
            binding.start.visibility = View.VISIBLE
            binding.start.setOnClickListener {
                // Shows the dialog only if it is not already open; the tag is reset to 0 on every
                // click.
                if (confirmDeleteDialog?.isShowing == false) {
                    confirmDeleteDialog?.show()
                }
                confirmDeleteDialog?.setTag(0)
            }
        } else {
            binding.start.visibility = View.INVISIBLE
        }

        //下载
        binding.downLink.setOnClickListener {
            // Opens the store listing for the package named in the market URI. NEW_TASK starts it
            // as its own task.
            val uri =
                Uri.parse("market://details?id=com.hpplay.happycast")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        //投屏教程
        binding.tutorial.setOnClickListener {
            findNavController().navigate(R.id.action_device_cm_setting_to_device_cm_guide)
        }

        // 照片墙
        binding.wallpaperSetting.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            bundle.putSerializable("device", device)
            findNavController().navigate(R.id.action_device_cm_setting_to_device_cm_wallpaper, bundle)
        }

        //在线投屏
        binding.onlineCast.setOnClickListener {
            // Uses the same guide destination as the tutorial entry.
            findNavController().navigate(R.id.action_device_cm_setting_to_device_cm_guide)
        }

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        // Starts the lookup of MQTT credentials, passing this fragment as the callback; the
        // FIND_MQTTUP_SUCCESS branch of success handles them.
        AppContext().initMqtt(this)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when(action) {
            // Navigates back to the home destination, which stays on the stack.
            DELETE_DEVICE_SUCCESS -> {
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                findNavController().popBackStack(R.id.navigation_home, false)
            }
            UPDATE_DEVICE_NAME_SUCCESS -> {
                data as CommonResponse
                Log.e("Test", "success: $data" )
                // Counts as success only when data.data is non-null and items is true. Otherwise
                // the user sees the failure toast even though this is the success callback.
                if (data.data != null && data.data.items) {
                    Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                    // The name is read from the reply bundle's device_name. With no bundle or key,
                    // toString() yields the text null.
                    device?.name = bundle?.getString("device_name").toString()
                    binding.deviceName.text = device?.name
                } else {
                    Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
                }
            }
            FIND_MQTTUP_SUCCESS -> {
                // Takes the shared client from AppContext each time credentials arrive, replacing
                // any earlier reference.
                client = AppContext.client
                val iwmMqttUP = data as MqttUP
                val option = MqttConnectOptions()
                option.userName = iwmMqttUP.username
                option.password = iwmMqttUP.password.toCharArray()
                // Incoming messages are only logged; a lost connection and completed deliveries
                // are ignored.
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {

                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message ${topic}" )
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {

                    }
                })
                // Connects asynchronously with the username and password from MqttUP; the listener
                // below runs when the attempt ends.
                client?.connect(option, null, object: IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Sends the queued ids once the connection is up, and only once, as both
                        // queues are emptied after. Each one gets the Unbind message with code 401.
                        queue.forEach {
                            client?.publish("${it}Unbind", Gson().toJson(
                                MqttInfo(401, null, null, null)
                            ).toByteArray(), 0, true)
                        }
                        // Each renamed one gets its name with code 306.
                        nameQueue.forEach {
                            // Every queued id gets the fragment's current device name, not a name
                            // stored with the id, so repeated renames send only the latest one.
                            publishName(it, device?.name ?: "")
                        }
                        // Cleared only after both loops, so every id is sent once per successful
                        // connection.
                        queue.clear()
                        nameQueue.clear()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        // Only logs the failure. The queues keep their ids, but nothing here
                        // retries the connection.
                        Log.e("mqtt", "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}" )
                    }

                })

            }
        }
    }

    // Both failure actions only show a toast. device and the shown name stay unchanged.
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when(action) {
            DELETE_DEVICE_FAILURE -> {
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
            }
            UPDATE_DEVICE_NAME_FAILURE -> {
                data as CommonResponse
                Log.e("Test", "failure: $data" )
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Error actions toast the error string. Actions not listed here are ignored.
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when(action) {
            DELETE_DEVICE_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
            UPDATE_DEVICE_NAME_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Publishes to the id plus Name with code 306 and the new name in the name field, QoS 0 and
    // retained. It does nothing while client is null.
    private fun publishName(id: String, name: String) {
        client?.publish("${id}Name", Gson().toJson(
            CastMirrorMqttInfo(
                306,
                null,
                arrayListOf(),
                0,
                0,
                0,
                0,
                "",
                name,
                0
            )
        ).toByteArray(), 0, true)
    }

}
