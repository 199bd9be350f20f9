/*
 * Backs the settings screen: it wires click handlers for language, temperature unit, cache
 * cleaning, app permissions, two web pages, logout and account cancellation. Cancellation runs as
 * a chain of asynchronous calls that all report back through the HttpCallback methods, keyed by
 * action constants. Confirming the dialog fetches the families, GET_FAMILY_SUCCESS stores them and
 * requests deletion by phone, and CANCELLATION_SUCCESS sends a 403 MqttInfo to each family topic,
 * clears the stored user and opens login. FIND_MQTTUP_SUCCESS connects the shared MQTT client with
 * the received credentials. Once connected, it publishes the same message for any families queued
 * while the client was disconnected.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.content.Intent
import android.net.Uri
import android.os.Build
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
import com.tordevo.yuelianjia.CANCELLATION_ACTION
import com.tordevo.yuelianjia.CANCELLATION_ERROR
import com.tordevo.yuelianjia.CANCELLATION_FAILURE
import com.tordevo.yuelianjia.CANCELLATION_SUCCESS
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.GET_FAMILY_ACTION
import com.tordevo.yuelianjia.GET_FAMILY_SUCCESS
import com.tordevo.yuelianjia.LanguageSetActivity
import com.tordevo.yuelianjia.PERSON_INFO_URL
import com.tordevo.yuelianjia.THIRD_INFO_URL
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentSetttingBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.model.MqttInfo
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.WebActivity
import com.tordevo.yuelianjia.ui.dialog.ConfirmCancellationDialog
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.TempUnitDialog
import com.tordevo.yuelianjia.ui.home.HomeViewModel
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory

import info.mqtt.android.service.MqttAndroidClient

import java.util.ArrayList

import kotlin.text.Charsets

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class SetttingFragment : BaseFragment(), HttpCallback {
    private var _binding: FragmentSetttingBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding: FragmentSetttingBinding get() = _binding!!
    private var _homeViewModel: HomeViewModel? = null
    /**
     * Scoped to the hosting activity, so fragments of the same activity get the same instance.
     */
    private val homeViewModel: HomeViewModel get() = _homeViewModel!!
    private var dialog: ConfirmCancellationDialog? = null
    /**
     * Filled in GET_FAMILY_SUCCESS and read in CANCELLATION_SUCCESS, so its contents depend on
     * that order.
     */
    private var list: ArrayList<Family> = arrayListOf()
    /**
     * Holds families whose cancellation message found the client disconnected; the connect
     * onSuccess callback publishes to them.
     */
    private var queue: ArrayList<Family> = arrayListOf()
    /**
     * Stays null until FIND_MQTTUP_SUCCESS. While null, CANCELLATION_SUCCESS neither publishes nor
     * queues anything.
     */
    private var client: MqttAndroidClient? = null
    private var tempUnitDialog: TempUnitDialog? = null
    private lateinit var loginViewModel: LoginViewModel
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSetttingBinding.inflate(inflater, container, false)
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

        // Scoped to this fragment, unlike homeViewModel.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        // Null when the fragment has no context; the writeOff click then does nothing.
        dialog = context?.let { ConfirmCancellationDialog(it) }
        dialog?.setCallback(object : DialogCallback {
            override fun refresh(what: Int, data: Any) {

            }

            override fun confirm(action: Int, data: Any) {
                // Starts the cancellation chain; the result comes back through success with
                // GET_FAMILY_SUCCESS.
                homeViewModel.getFamily(this@SetttingFragment, GET_FAMILY_ACTION)
            }

            override fun cancel(action: Int, data: Any) {

            }


        })
        binding.language.setOnClickListener {
            val intent = Intent(activity, LanguageSetActivity::class.java)
            intent.putExtra("setting_language", true)
            startActivity(intent)
        }
        binding.tempUnit.setOnClickListener {
            // Each click builds a new dialog instance.
            tempUnitDialog = TempUnitDialog()
            tempUnitDialog?.show(childFragmentManager, "tempUnitDialog")
        }
        // Reads the stored unit once when the view is created.
        updateUnit()
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        Log.e(
                TAG,
                "onCreateView: ${resources.configuration.locale.displayName} ${resources.configuration.locale.displayScript}"
        )

        // Compares the exact display name of the locale; any other name leaves the currentLanguage
        // label as the layout sets it.
        when (resources.configuration.locale.displayName) {
            "English" -> binding.currentLanguage.text = getString(R.string.language_en)
            "中文 (中国)" -> binding.currentLanguage.text = getString(R.string.language_zh)
            "中文 (台灣)" -> binding.currentLanguage.text = getString(R.string.language_zh_hk)
        }
        showCacheSize()
        binding.cacheClean.setOnClickListener {
            // Goes over every external cache directory; null entries, which the array can hold for
            // unavailable storage, are skipped.
            AppContext.context.externalCacheDirs.forEach {
                it?.let {
                    // Removes the directory with its contents. The size is measured again
                    // afterwards, so the label shows what is left.
                    it.deleteRecursively()
                }

            }
            showCacheSize()


            Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
        }

        binding.permissions.setOnClickListener {
            val intent = Intent()
            // Needed when starting an activity from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Opens the system details page for this package; the else-if branch covers every SDK
            // level below 9.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context?.packageName, null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                        "com.android.settings",
                        "com.android.setting.InstalledAppDetails"
                )
                intent.putExtra(
                        "com.android.settings.ApplicationPkgName",
                        context?.packageName
                )
            }
            context?.startActivity(intent)
        }
        binding.personInfo.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.person_info_title))
            intent.putExtra("url", PERSON_INFO_URL)
            startActivity(intent)
        }
        binding.thirdInfo.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.third_info_title))
            intent.putExtra("url", THIRD_INFO_URL)
            startActivity(intent)
        }
        binding.logout.setOnClickListener {
            // Logout clears only the saved user, while cancellation also clears the remembered
            // data.
            UserDao.cleanSavedUser()
            startActivity(Intent(activity, LoginActivity::class.java))
            activity?.finish()

        }
        binding.writeOff.setOnClickListener {
            // Shows the dialog only if it exists and is not already showing, so a second tap does
            // not show it again.
            if (dialog != null && dialog?.isShowing == false) {
                dialog?.show()
            }
        }
        // Passes this fragment as the callback, so its success, failure and error methods receive
        // the results.
        AppContext().initMqtt(this)
        return binding.root
    }

    /**
     * Shows the size of the files under the external cache directories. Worked example of the
     * label: files of 5000 bytes in all become 5000 / 1024 = 4 by integer division, shown as 4K;
     * from 1024 K on the label is in M.
     */
    private fun showCacheSize() {
        var sum: Long = 0
        AppContext.context.externalCacheDirs.forEach {
            it?.let {
                // walk() goes through the whole tree, but only regular files add their length.
                sum += it.walk().filter { file -> file.isFile }.sumOf { file -> file.length() }
            }

        }
        // Example in M: 3,000,000 bytes gives 3,000,000 / 1024 / 1024 = 2 by integer division,
        // shown as 2M.
        binding.cache.text = if (sum < 1024 * 1024) "${sum / 1024}K" else "${sum / 1024 / 1024}M"
    }

    fun updateUnit() {
        // Stored 0 shows Celsius and 1 shows Fahrenheit; any other value leaves the label
        // unchanged.
        when (HomeDao.getTempUnit()) {
            0 -> binding.currentUnit.text = getString(R.string.temp_c)
            1 -> binding.currentUnit.text = getString(R.string.temp_f)
        }
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {

        // Actions not listed here are ignored.
        when (action) {
            FIND_MQTTUP_SUCCESS -> {
                client = AppContext.client
                val mqttu = data as MqttUP
                // Username and password come from the MqttUP result; the other options keep the
                // library defaults.
                val options = MqttConnectOptions()
                options.userName = mqttu.username
                options.password = mqttu.password.toCharArray()
                // Only logs incoming messages; a lost connection and completed deliveries are not
                // handled.
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: ${message} ${topic}")
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    }

                })
                // Connects asynchronously; publishing to the queue waits for onSuccess.
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // publish to the families that were queued while disconnected
                        queue.forEach {
                            // Publishes to the family id as the topic with QoS 0 and the retained
                            // flag, so the broker keeps the message for later subscribers.
                            client?.let { client ->
                                client.publish(
                                        it.id, Gson().toJson(
                                        MqttInfo(
                                                403,
                                                null, null, null
                                        )
                                ).toByteArray(Charsets.UTF_8), 0, true
                                )
                            }

                        }
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        // Only logs the failure; queued families stay in the queue.
                        Log.e("mqtt", "onFailure: 连接失败 ${client?.isConnected}, ${exception?.message}")
                    }

                })
            }
            GET_FAMILY_SUCCESS -> {
                // The cast works only if items is an ArrayList at runtime; any other List type
                // throws ClassCastException.
                list = (data as FamilyResponse).data.items as ArrayList<Family>
                // If there is no saved user or the phone is null, deletion is not requested and
                // the chain stops here.
                UserDao.getSavedUser()?.let {
                    it.phone?.let { phone ->
                        loginViewModel.deleteByPhone(phone, this, CANCELLATION_ACTION)
                    }
                }
            }
            CANCELLATION_SUCCESS->{
                // Families for a connected client get the message at once, and those for a
                // disconnected client are added to the queue.
                list.forEach {
                    client?.let { client ->
                        if (client.isConnected == true) {

                            client.publish(
                                    it.id, Gson().toJson(
                                    MqttInfo(
                                            403,
                                            null, null, null
                                    )
                            ).toByteArray(Charsets.UTF_8), 0, true
                            )
                        } else {
                            queue.add(it)
                        }
                    }

                }
                Toast.makeText(activity, getString(R.string.success), Toast.LENGTH_SHORT).show()
                // Clears both the saved user and the remembered data before returning to login.
                UserDao.cleanSavedUser()
                UserDao.cleanRemember()
                startActivity(Intent(activity, LoginActivity::class.java))
                activity?.finish()
            }
        }

    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            // Only CANCELLATION_FAILURE shows a message; other failed actions are ignored.
            CANCELLATION_FAILURE -> {
                Toast.makeText(activity, getString(R.string.failure), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            // Only CANCELLATION_ERROR shows a message; errors from other actions pass silently.
            CANCELLATION_ERROR -> {
                Toast.makeText(activity, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
