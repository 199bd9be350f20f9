/*
 * Shows one family's detail screen and offers actions based on ownership: the saved user who owns
 * the family gets rename, room, location, member, invite and delete controls, and anyone else gets
 * view entries plus an exit button. The family comes in as a serialized "family" argument and is
 * passed on under the same key to the room, location and member screens. Rename, delete and exit
 * call HomeViewModel with this fragment as the HttpCallback and an action code. Results come back
 * through success, failure or error, switched on result codes. Deleting also publishes an MQTT
 * message on a topic equal to the family id. If the client is not yet connected, the family is
 * queued and sent once the connection made in the FIND_MQTTUP_SUCCESS branch succeeds.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ACTION
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_ERROR
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_FAILURE
import com.tordevo.yuelianjia.CREATE_OR_UPDATE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.DELETE_FAMILY_ACTION
import com.tordevo.yuelianjia.DELETE_FAMILY_ERROR
import com.tordevo.yuelianjia.DELETE_FAMILY_FAILURE
import com.tordevo.yuelianjia.DELETE_FAMILY_SUCCESS
import com.tordevo.yuelianjia.EXIT_FAMILY_ACTION
import com.tordevo.yuelianjia.EXIT_FAMILY_ERROR
import com.tordevo.yuelianjia.EXIT_FAMILY_FAILURE
import com.tordevo.yuelianjia.EXIT_FAMILY_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeDetailBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.ConfirmDeleteDialog
import com.tordevo.yuelianjia.ui.dialog.ConfirmExitDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.HomeEditFamilyNameDialog
import com.tordevo.yuelianjia.ui.dialog.HomeInvitationDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel

import info.mqtt.android.service.MqttAndroidClient

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Implements HttpCallback, so every view-model request started here reports back to the three
 * callbacks below, keyed by the action code it was given.
 */
class HomeDetailFragment : BaseFragment(), HttpCallback {

    /**
     * Stays null when the argument is missing; then no name is shown, delete and exit send
     * nothing, and the owner check compares the saved user id with null.
     */
    private var family: Family? = null
    private var _binding: FragmentHomeDetailBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Both confirm dialogs are rebuilt on every onCreateView and hold callbacks that reach into
     * this fragment.
     */
    private var confirmDeleteDialog: ConfirmDeleteDialog? = null
    private var confirmExitDialog: ConfirmExitDialog? = null

    /**
     * Activity-scoped view model, shared with the other family screens; needReload set here asks
     * them to refresh once they return.
     */
    private var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!

    /**
     * Families whose delete message could not be published because the client was not connected;
     * each entry is published in the connect onSuccess below.
     */
    private var queue = ArrayList<Family>()
    /**
     * Null until success receives FIND_MQTTUP_SUCCESS and copies AppContext.client.
     */
    private var client: MqttAndroidClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a nullable type, so a missing "family" entry leaves the field null
            // instead of throwing.
            family = it.getSerializable("family") as Family?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, not the fragment, so the same instance and its needReload and
        // updateFamily state outlive this screen.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _binding = FragmentHomeDetailBinding.inflate(inflater, container, false)
        // A color int of 0 is fully transparent, so content can show behind the navigation bar.
        activity?.window?.setNavigationBarColor(0)
        val root: View = binding.root
        val back = binding.back
        confirmDeleteDialog =
            ConfirmDeleteDialog(requireActivity()).also {
                it.setCallback(object : DialogCallback {
                    override fun confirm(action: Int, data: Any) {
                        // Set as soon as the user confirms, before the server answers, so a later
                        // screen reloads even if the delete fails.
                        homeViewModel.needReload = true
                        family?.let { item ->
                            if (client != null) {
                                if (client!!.isConnected) {
                                    client?.publish(item.id,Gson().toJson(MqttInfo(403,null,null,null)).toByteArray(),0,true)
                                }else{
                                    queue.add(item)
                                }
                            }
                        }
                        // The delete request needs both the family id and the saved user id; if
                        // either is missing nothing is sent, although the MQTT step above may
                        // already have run.
                        family?.id?.let {
                            UserDao.getSavedUser()?.id?.let { userId ->
                                homeViewModel.deleteFamily(it,
                                    userId,this@HomeDetailFragment,DELETE_FAMILY_ACTION)
                            }
                        }
                    }

                    override fun cancel(action: Int, data: Any) {
                    }

                    override fun refresh(action: Int, data: Any) {
                    }
                })
            }
        confirmExitDialog = ConfirmExitDialog(requireActivity()).also {
            it.setCallback(object : DialogCallback {
                override fun confirm(action: Int, data: Any) {
                    homeViewModel.needReload = true
                    family?.id?.let {
                        // The user id is passed through toString, so with no saved user the
                        // request carries the text "null" rather than being skipped.
                        homeViewModel.removeMemeberFromFamilyId(
                            it,
                            UserDao.getSavedUser()?.id.toString(),
                            this@HomeDetailFragment,
                            EXIT_FAMILY_ACTION
                        )
                    }
                }

                override fun cancel(action: Int, data: Any) {
                }

                override fun refresh(action: Int, data: Any) {
                }
            })
        }
        val contentManager = binding.contentManager
        val delete = binding.delete
        val managerFamilyName = binding.managerFamilyName
        val managerLookRoom = binding.managerLookRoom
        val managerLookLocation = binding.managerLookLocation
        val managerLookMemeber = binding.managerLookMemeber
        val managerAddMemeber = binding.managerAddMemeber
        val contentMemeber = binding.contentMemeber
        val exit = binding.exit
        val memeberFamilyName = binding.memeberFamilyName
        val memeberLookRoom = binding.memeberLookRoom
        val memeberLookLocation = binding.memeberLookLocation
        val memeberLookMemeber = binding.memeberLookMemeber

        // Chooses the owner layout only when the saved user id equals proprietorId. If there is no
        // saved user and the family is null, both sides are null and the owner layout is shown.
        if (UserDao.getSavedUser()?.id == family?.proprietorId) {
            contentManager.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
            contentMemeber.visibility = View.GONE
            exit.visibility = View.GONE
            managerFamilyName.text = family?.name
        } else {
            contentMemeber.visibility = View.VISIBLE
            exit.visibility = View.VISIBLE
            contentManager.visibility = View.GONE
            delete.visibility = View.GONE
            memeberFamilyName.text = family?.name
        }
        // postValue delivers the family to updateFamily observers on a later main-thread pass, not
        // synchronously.
        homeViewModel.updateFamily.postValue(family)
        // The edit dialog's confirm hands back the edited Family as data; the save result arrives
        // in success as CREATE_OR_UPDATE_FAMILY_SUCCESS, which rewrites the shown name.
        binding.managerLookName.setOnClickListener {
            activity?.let {activity->
                HomeEditFamilyNameDialog(activity,object :DialogCallback{
                    override fun confirm(action: Int, data: Any) {
                        homeViewModel.saveOrUpdateFamily(data as Family,this@HomeDetailFragment,CREATE_OR_UPDATE_FAMILY_ACTION)
                    }

                    override fun cancel(action: Int, data: Any) {

                    }

                    override fun refresh(action: Int, data: Any) {

                    }
                }).also {dialog->
                    dialog.family = family
                    dialog.show()
                }
            }
        }
        // The owner and member layouts both use these same three navigation actions, each carrying
        // the family under "family".
        managerLookRoom.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_room,
                bundle
            )
        }
        managerLookLocation.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_location,
                bundle
            )
        }
        managerLookMemeber.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_member,
                bundle
            )
        }
        managerAddMemeber.setOnClickListener {
            // The dialog is not shown here; it is handed to getInvitationCode together with the
            // family id.
            val homeInvitationDialog = HomeInvitationDialog(requireContext())
            family?.let {
                homeViewModel.getInvitationCode(it.id,homeInvitationDialog)
            }

        }
        delete.setOnClickListener {
            // Shows the dialog only when it is not already open, so repeated taps do not stack it;
            // the tag is reset to 0 on every tap.
            if (confirmDeleteDialog != null && !confirmDeleteDialog!!.isShowing) {
                confirmDeleteDialog!!.show()
            }
            confirmDeleteDialog?.setTag(0)
        }
        memeberLookRoom.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_room,
                bundle
            )
        }
        memeberLookLocation.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_location,
                bundle
            )
        }
        memeberLookMemeber.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("family", family)
            findNavController().navigate(
                R.id.action_home_detail_to_home_member,
                bundle
            )
        }
        exit.setOnClickListener {
            if (confirmExitDialog != null && !confirmExitDialog!!.isShowing) {
                confirmExitDialog!!.show()
            }
            confirmExitDialog?.setTag(0)
        }
        back.setOnClickListener {
            findNavController().navigateUp()
        }
        //启动mqtt
        AppContext().initMqtt(this)
        return root
    }

    /**
     * Hides the activity's bottom navigation while this screen is in front and restores it in
     * onStop; both casts throw if the host is not MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; any callback that arrives later must go through
        // _binding, as the rename branch below does.
        _binding = null
    }

    /**
     * Called with the action code the view model reports; codes not listed here are ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            CREATE_OR_UPDATE_FAMILY_SUCCESS -> {
                Toast.makeText(
                    activity?.applicationContext,
                    "修改成功",
                    Toast.LENGTH_SHORT
                ).show()
                // Assumes the rename result carries a Family under "family"; a null bundle or
                // missing entry throws here. A result that arrives after the view is gone has no
                // name to update.
                _binding?.managerFamilyName?.text = (bundle?.getSerializable("family") as Family).name
            }
            EXIT_FAMILY_SUCCESS -> {
                homeViewModel.needReload = true
                Toast.makeText(
                    activity?.applicationContext,
                    getString(R.string.home_setting_exit_success),
                    Toast.LENGTH_SHORT
                ).show()
                // Leaves the screen after a successful exit, since the user no longer belongs to
                // this family.
                findNavController().navigateUp()
            }
            DELETE_FAMILY_SUCCESS -> {
                homeViewModel.needReload = true
                Toast.makeText(
                    activity?.applicationContext,
                    getString(R.string.home_setting_delete_success),
                    Toast.LENGTH_SHORT
                ).show()
                findNavController().navigateUp()
            }
            FIND_MQTTUP_SUCCESS -> {
                // The callback set below only logs incoming messages; it does not change any state
                // in this fragment.
                client = AppContext.client
                val mqttInfo = data as MqttUP
                val options = MqttConnectOptions()
                options.userName = mqttInfo.username
                // MqttConnectOptions takes the password as a char array.
                options.password = mqttInfo.password.toCharArray()
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {}
                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {}
                })
                // Connects asynchronously; onSuccess runs later, so deletes confirmed before it
                // completes go into queue.
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Publishes each queued family with the same retained message used in the
                        // delete confirm.
                        queue.forEach {
                            client?.publish(it.id,Gson().toJson(MqttInfo(403,null,null,null)).toByteArray(),0,true)
                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        Log.e(
                            "mqtt",
                            "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}"
                        )
                    }
                })
            }
        }
    }

    /**
     * For exit and delete failures, data is expected to be a CommonResponse and its message is
     * shown as is.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            CREATE_OR_UPDATE_FAMILY_FAILURE -> {
                Toast.makeText(
                    activity?.applicationContext, getString(R.string.home_setting_edit_failure),
                    Toast.LENGTH_SHORT
                ).show()
            }
            EXIT_FAMILY_FAILURE, DELETE_FAMILY_FAILURE -> {
                Toast.makeText(
                    activity?.applicationContext, (data as CommonResponse).message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Every error branch shows the same generic text; exit and delete also log the cause's
     * message, which logs as "null" when the Throwable has no cause.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            CREATE_OR_UPDATE_FAMILY_ERROR -> {
                Toast.makeText(
                    activity?.applicationContext, getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
            EXIT_FAMILY_ERROR -> {
                Toast.makeText(
                    activity?.applicationContext, getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
                Log.e(javaClass.name, "error: ${(data as Throwable).cause?.message}")
            }
            DELETE_FAMILY_ERROR -> {
                Toast.makeText(
                    activity?.applicationContext, getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
                Log.e(javaClass.name, "error: ${(data as Throwable).cause?.message}")
            }
        }
    }
}
