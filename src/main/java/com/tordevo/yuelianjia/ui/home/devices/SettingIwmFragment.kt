/*
 * Shows and edits one device's settings within a family: its name, its room and its removal.
 * Rename and delete requests go through the activity-scoped HomeViewModel, and their results come
 * back through this fragment's HttpCallback methods, which dispatch on the action code.
 * onCreateView also calls AppContext().initMqtt(this). When success() gets FIND_MQTTUP_SUCCESS, it
 * connects AppContext.client and publishes an unbind message for every device id queued before the
 * connection was ready. Owner-only actions are gated by comparing the family's proprietorId with
 * the saved user's id.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.content.Intent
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
import com.tordevo.yuelianjia.WEATHER_DESCRTION
import com.tordevo.yuelianjia.databinding.FragmentSettingIwmBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonData
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.WebActivity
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

class SettingIwmFragment : Fragment(), HttpCallback {

    private var _binding: FragmentSettingIwmBinding? = null
    /**
     * Non-null access to the view binding, which is only valid after onCreateView has set
     * _binding; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!


    private var family: Family? = null
    private var device: Device? = null
    private var dialog: HomeEditDevicesNameDialog? = null
    private var _homeViewModel: HomeViewModel? = null
    /**
     * The view model is obtained from requireActivity(), so this instance is shared by every
     * fragment of the same activity that asks for it the same way.
     */
    private val homeViewModel get() = _homeViewModel!!
    private var confirmDeleteDialog: ConfirmDeleteDialog? = null
    private var client: MqttAndroidClient? = null
    // device ids whose unbind message still has to be published once MQTT is connected
    private val queue: PriorityQueue<String> = PriorityQueue<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Device and family are read as Serializable arguments; if a key is missing the field
        // stays null, and the null-safe uses below leave the matching texts empty.
        arguments?.apply {
            device = this.getSerializable("device") as Device?
            family = this.getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingIwmBinding.inflate(inflater, container, false)

        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        // Stores the current device in the shared view model.
        homeViewModel.iwmDevice = device

        // The dialog stays null when the fragment has no activity. Its confirm receives the edited
        // Device and sends its id and new name to updateNameById. The name shown here changes only
        // after success() reports that the update worked.
        dialog = activity?.let {
            HomeEditDevicesNameDialog(it, object : DialogCallback {
                override fun confirm(action: Int, data: Any) {
                    val device = data as Device
                    homeViewModel.updateNameById(
                        device.id,
                        device.name,
                        this@SettingIwmFragment,
                        UPDATE_DEVICE_NAME_ACTION
                    )
                }

                override fun cancel(action: Int, data: Any) {
                }

                override fun refresh(action: Int, data: Any) {
                }
            })
        }

        val builder = ConfirmDeleteDialog(requireActivity())
        confirmDeleteDialog = builder
        confirmDeleteDialog!!.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                // needReload is set before the delete result is known, so it stays true even if
                // the request fails.
                homeViewModel.needReload = true
                device?.let { device ->
                    queue.clear()
                    // Clears any older pending ids first, so only this device can be unbound by a
                    // later connect. Then it builds the body; for an id abc, ids becomes "abc",
                    // with quotes and a trailing comma that the substring then drops, and the JSON
                    // becomes {"ids": [ "abc"]}.
                    var ids = ""
                    ids += "\"" + device.id + "\","
                    ids = ids.substring(0, ids.length - 1)
                    val json = "{\"ids\": [ $ids]}"
                    Log.e("Test", "onCreateView: json $json")
                    homeViewModel.deleteDevice(
                        json,
                        this@SettingIwmFragment,
                        DELETE_DEVICE_ACTION
                    )
                    // Client stays null until success() receives 225; until then the id is
                    // queued, as it is while the client is not connected.
                    client?.apply {
                        if (this.isConnected) {
                            client?.apply {
                                //publish命令用来发布消息，第一个参数是要发布的Topic，第二个字节数组类型的消息，第三个是消息的QoS，是否要保留。
                                this.publish(
                                    device.id + "Unbind",
                                    Gson().toJson(MqttInfo(401, null, null, null)).toByteArray(),
                                    0,
                                    true
                                )
                            }
                        } else {
                            // A queued id is published later by the onSuccess handler of connect
                            // in success(), with the same topic and payload.
                            queue.add(device.id)
                        }
                    } ?: queue.add(device.id)
                }
            }

            override fun cancel(action: Int, data: Any) {
            }

            override fun refresh(action: Int, data: Any) {
            }
        })

        // Fills the labels from the arguments; if the device or family is missing, the matching
        // label is left empty.
        binding.deviceName.text = device?.name
        binding.familyName.text = family?.name
        binding.roomName.text = device?.roomName
        Log.e("aa", "onCreateView: $family")
        Log.e("aa", "onCreateView: $device")

        binding.deviceNameLine.setOnClickListener {
            // Only the owner may rename. If the family is null and no user is saved, both sides
            // are null and the check passes.
            if (family?.proprietorId == UserDao.getSavedUser()?.id) {
                dialog?.device = device
                dialog?.show()
            }
        }

        binding.roomLine.setOnClickListener {
            if (family?.proprietorId == UserDao.getSavedUser()?.id) {
                // Marks the shared model for reload before opening room selection, which receives
                // the same family and device in its bundle.
                homeViewModel.needReload = true
                val bundle = Bundle().apply {
                    this.putSerializable("family", family)
                    this.putSerializable("device", device)
                }
                findNavController().navigate(
                    R.id.action_device_iwm_setting_to_device_iwm_select_room,
                    bundle
                )
            }
        }
        if (family?.proprietorId == UserDao.getSavedUser()?.id) {
            binding.start.visibility = View.VISIBLE
            binding.start.setOnClickListener {
                // Opens the confirm dialog only when it isn't already showing, so repeated taps
                // don't stack dialogs; the tag is reset to 0 on every tap.
                if (confirmDeleteDialog != null && confirmDeleteDialog!!.isShowing == false) {
                    confirmDeleteDialog?.show()
                }
                confirmDeleteDialog?.setTag(0)
            }
        } else
            binding.start.visibility = View.INVISIBLE
        // Opens the weather description page in WebActivity, passing a title and a url as extras.
        binding.descrtionLine.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.weather_description))
            intent.putExtra("url", WEATHER_DESCRTION)
            startActivity(intent)
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        // The MQTT connection is set up from success(), which handles FIND_MQTTUP_SUCCESS. Until
        // then client is null and deletes only queue their ids.
        AppContext().initMqtt(this)
        return binding.root
    }

    override fun onResume() {
        // Casts the host to MainActivity, so hosting this fragment in another activity throws
        // ClassCastException here and in onStop.
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * Handles rename and delete results and the MQTT setup; any other action code is ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_DEVICE_SUCCESS -> {
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT)
                    .show()
                // Returns to navigation_home without popping it, since inclusive is false, so the
                // deleted device's screens are dropped from the back stack.
                findNavController().popBackStack(R.id.navigation_home, false)
            }
            UPDATE_DEVICE_NAME_SUCCESS -> {
                val response = data as CommonResponse
                Log.e("Test", "success: $response")

                // Only an items value of exactly true counts as success; a null data or a null or
                // false items shows the failure toast.
                if (response.data?.items == true) {
                    Toast.makeText(
                        activity,
                        getString(R.string.success),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The new name comes from the "device_name" entry of the result bundle. If the
                    // bundle or the key is missing, toString() turns null into the text "null",
                    // and that becomes the device name.
                    device?.name = bundle?.getString("device_name").toString()
                    binding.deviceName.text = device?.name
                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.failure),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            FIND_MQTTUP_SUCCESS -> {
                // The fragment takes whatever client AppContext holds at this moment; if that is
                // null, every client call below does nothing.
                client = AppContext.client
                val mqttup = data as MqttUP
                val options = MqttConnectOptions()
                options.userName = mqttup.username
                // The password goes to MqttConnectOptions as a char array, which is the type the
                // option takes.
                options.password = mqttup.password.toCharArray()
                client?.setCallback(object : MqttCallback {
                    // Nothing here reconnects after a lost connection, so ids queued after a drop
                    // wait for another FIND_MQTTUP_SUCCESS.
                    override fun connectionLost(cause: Throwable?) {
                    }

                    @Throws(Exception::class)
                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    }
                })

                // The connection is made asynchronously with no user context. Its listener runs
                // when the attempt succeeds or fails.
                client?.connect(
                    options, null,
                    object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            // Each id is sent once: the queue is emptied after publishing, so a
                            // later connect does not send it again. PriorityQueue iteration order
                            // is not sorted.
                            queue.forEach {
                                client?.apply {
                                    //publish命令用来发布消息，第一个参数是要发布的Topic，第二个字节数组类型的消息，第三个是消息的QoS，是否要保留。
                                    this.publish(
                                        it + "Unbind",
                                        Gson().toJson(MqttInfo(401, null, null, null)).toByteArray(),
                                        0,
                                        true
                                    )
                                }
                            }
                            queue.clear()
                        }

                        override fun onFailure(
                            asyncActionToken: IMqttToken?,
                            exception: Throwable?
                        ) {
                            // A failed connection is only logged, and queued ids stay in the
                            // queue.
                            Log.e("mqtt", "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}")
                        }
                    }
                )
            }
        }
    }

    /**
     * Business failures: a failed delete shows the failure toast. A failed rename logs its
     * CommonResponse and also shows it. The local device name is left unchanged.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_DEVICE_FAILURE -> {
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT)
                    .show()
            }
            UPDATE_DEVICE_NAME_FAILURE -> {
                val response = data as CommonResponse
                Log.e("Test", "failure: $response")
                Toast.makeText(
                    activity,
                    getString(R.string.failure),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Request errors for delete and rename both show the same error toast without touching local
     * state.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            DELETE_DEVICE_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT)
                    .show()
            }
            UPDATE_DEVICE_NAME_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
