/*
 * Shows the user's families, with one tab and device page per room of the selected family, and
 * passes MQTT messages on to those pages. onCreateView wires the views and calls loadData, which
 * checks the phone-token binding, restarts MQTT through AppContext().initMqtt(this), and either
 * fetches families or rebuilds from what is held in memory. Server results come back through
 * success, failure and error, keyed by action constants. A family result picks the current family
 * and calls onChangeFamily, which requests rooms; a room result calls onChangeRoom, which builds
 * the pages. An MQTT result connects the client and then drains the queued topics and renames.
 */
package com.tordevo.yuelianjia.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.gson.Gson
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.FIND_MQTTUP_ERROR
import com.tordevo.yuelianjia.FIND_MQTTUP_FAILURE
import com.tordevo.yuelianjia.FIND_MQTTUP_SUCCESS
import com.tordevo.yuelianjia.GET_FAMILY_ACTION
import com.tordevo.yuelianjia.GET_FAMILY_ERROR
import com.tordevo.yuelianjia.GET_FAMILY_FAILURE
import com.tordevo.yuelianjia.GET_FAMILY_SUCCESS
import com.tordevo.yuelianjia.GET_ROOM_ACTION
import com.tordevo.yuelianjia.GET_ROOM_ERROR
import com.tordevo.yuelianjia.GET_ROOM_FAILURE
import com.tordevo.yuelianjia.GET_ROOM_SUCCESS
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_ACTION
import com.tordevo.yuelianjia.IS_BIND_PHONE_TOKEN_SUCCESS
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeBinding
import com.tordevo.yuelianjia.logic.adapter.HomePagerAdapter
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CastMirrorMqttInfo
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.Device
import com.tordevo.yuelianjia.logic.model.Family
import com.tordevo.yuelianjia.logic.model.FamilyResponse
import com.tordevo.yuelianjia.logic.model.MqttUP
import com.tordevo.yuelianjia.logic.model.Room
import com.tordevo.yuelianjia.logic.model.RoomResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.HomeMoreDialog
import com.tordevo.yuelianjia.ui.dialog.SelectHomeDialog
import com.tordevo.yuelianjia.ui.home.alldevices.AllDevicesFragment
import com.tordevo.yuelianjia.ui.login.LoginActivity
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory
import info.mqtt.android.service.MqttAndroidClient
import java.util.ArrayList
import java.util.Date
import java.util.PriorityQueue
import java.util.Random
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Each request passes this fragment as its HttpCallback, so its replies are handled in success,
 * failure or error, chosen by action code. The lists below are shared between those callbacks and
 * the view methods.
 */
class HomeFragment : Fragment(), HttpCallback {

    /**
     * Built with a factory and scoped to this fragment; in this fragment it is only used for the
     * phone-token binding check in loadData.
     */
    private lateinit var loginViewModel: LoginViewModel


    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null

    private var _binding: FragmentHomeBinding? = null
    private var _homeViewModel: HomeViewModel? = null

    /**
     * Non-null getters; any access while the backing field is null throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private val homeViewModel get() = _homeViewModel!!

    /**
     * Families offered in SelectHomeDialog, which gets this list by reference; after a family load
     * the current family sits at index 0.
     */
    private var homeSelectListData = arrayListOf<Family>()

    /**
     * Rooms backing the pager, in tab order; after a reload index 0 is the synthetic all-devices
     * room.
     */
    private var homeViewPagerListData = arrayListOf<Room>()
    /**
     * Pages in room order, handed by reference to HomePagerAdapter; the loops that forward MQTT
     * messages and resubscribe cast every element to AllDevicesFragment.
     */
    private var homeViewPagerFragmentList = arrayListOf<Fragment>()

    /**
     * Position of the last selected tab. It is not reset when the family changes, and onChangeRoom
     * restyles the tab at this index.
     */
    private var currentIndex = 0

    //    选中的家庭，默认展示第一个家庭
    private var currentFamilyData: Family? = null

    private var homePagerAdapter: HomePagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so its needReload flag outlives this fragment's view.
        _homeViewModel =
            ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        loginViewModel = ViewModelProvider(
            this, LoginViewModelFactory()
        )[LoginViewModel::class.java]

        try {
            _binding = FragmentHomeBinding.inflate(inflater, container, false)
        } catch (e: Exception) {
            Log.e("exception", "HomeFragment--onCreateView: " + e.message)
        }
        val root: View = binding.root

        viewPager = binding.viewPager
        tabLayout = binding.tabLayout
        val more = binding.more
        val addHome = binding.addHome
        val refreshLayout = binding.refreshLayout
        // Pull-to-refresh does a full reload; the spinner is stopped in the family success,
        // failure and error branches.
        refreshLayout.setOnRefreshListener {
            loadData()

        }
        // This create-home target is replaced later: by add-device in GET_FAMILY_SUCCESS and in
        // onChangeFamily when families exist.
        addHome.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_home_create)
        }
        binding.createHome.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_home_create)
        }
        // isFirst starts true for each fragment instance. The first view creation, or a needReload
        // request, clears cached state and fetches families. A later view recreation keeps the
        // lists and rebuilds from memory with loadData(false).
        if (isFirst || homeViewModel.needReload) {
            isFirst = false
            homeViewModel.needReload = false
            currentFamilyData = null
            binding.currentHome.text = getString(R.string.home_no_available)
//            清空现有数据
            homeSelectListData.clear()
            homeViewPagerFragmentList.clear()
            loadData()
        } else {
            loadData(false)
        }
        binding.headerClick.setOnClickListener {
            SelectHomeDialog(context ?: return@setOnClickListener, homeSelectListData).show(
                childFragmentManager,
                "selectHomeDialog"
            )
        }


        // Records the selected position and switches the custom tab views that onChangeRoom
        // creates between selected and unselected styling.
        tabLayout?.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    currentIndex = it.position

                }
                tab?.view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
                    ?.setTextColor(Color.parseColor("#333333"))
                tab?.view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
                    ?.paint?.isFakeBoldText = true
                tab?.view?.findViewById<ImageView>(R.id.indicator)
                    ?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
                    ?.setTextColor(Color.parseColor("#666666"))
                tab?.view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
                    ?.paint?.isFakeBoldText = false
                tab?.view?.findViewById<ImageView>(R.id.indicator)
                    ?.visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        more.setOnClickListener {
            HomeMoreDialog(context ?: return@setOnClickListener).show(
                childFragmentManager,
                "homeMoreDialog"
            )
        }
        Log.e("Test", "onCreateView: ${client?.isConnected}")
        return root
    }

    /**
     * With needReload true, families are fetched again. With false, the UI is rebuilt from
     * currentFamilyData without a network call, passing false down so rooms and pages are reused.
     * Both paths rerun the binding check and restart MQTT.
     */
    fun loadData(needReload: Boolean = true) {
        // Runs only when a user is saved; sends the device ANDROID_ID with the user id, and a
        // reply whose items is false logs the user out in success.
        UserDao.getSavedUser()?.id?.let {
            val id = Settings.Secure.getString(activity?.contentResolver, "android_id")
            loginViewModel.userIdHasBindingPhoneToken(
                id,
                it,
                this,
                IS_BIND_PHONE_TOKEN_ACTION
            )
        }

        // Until FIND_MQTTUP_SUCCESS assigns a new client, addSubscribe and changeName return at
        // once, so calls made in between are dropped rather than queued.
        client = null
        AppContext().initMqtt(this)
        if (needReload) {
            homeViewModel.getFamily(this, GET_FAMILY_ACTION)
        } else {
            // With no family selected, only the empty placeholder is toggled.
            if (currentFamilyData == null) {
                if (homeSelectListData.size > 0) {
                    binding.noData.visibility = View.GONE
                } else {
                    binding.noData.visibility = View.VISIBLE
                }
            } else {
                onChangeFamily(currentFamilyData!!, false)
            }
        }
    }

    /**
     * Makes family the current one, updates the header, the add button and the placeholder, saves
     * the choice, then either requests its rooms (needReload) or reuses the rooms already stored
     * on it.
     */
    fun onChangeFamily(family: Family, needReload: Boolean = true) {
        // Returns early when the fragment is detached, since the steps below need the view and
        // resources.
        if (this.activity == null) {
            return
        }
        currentFamilyData = family
        binding.devicesNum.text =
            "${currentFamilyData?.deviceCount} ${getString(R.string.home_devices_num)}"
        // The add button is shown only when the saved user's id equals the family's proprietorId,
        // and the label next to it copies that visibility.
        if (currentFamilyData?.proprietorId == UserDao.getSavedUser()?.id) {
            binding.addHome.visibility = View.VISIBLE

        } else {
            binding.addHome.visibility = View.GONE
        }
        binding.root.findViewById<View>(R.id.add_home_label).visibility = binding.addHome.visibility
        // With families present, the add button opens add-device; navigation errors are caught
        // because a quick second tap can fire after the destination has changed.
        if (homeSelectListData.size > 0) {
            binding.noData.visibility = View.GONE
            binding.addHome.setOnClickListener {
                try {
                    findNavController().navigate(R.id.action_navigation_home_to_home_add_device)
                } catch (e: Exception) {
                    Log.e("debug", "onChangeFamily: 操作过快，状态错误 " + e.message)

                }
            }
        } else {
            binding.noData.visibility = View.VISIBLE
            binding.addHome.setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_home_create)
            }
        }
        // Saved so that the next GET_FAMILY_SUCCESS can restore this family by id.
        HomeDao.saveCurrentFamily(family)
        binding.currentHome.text = family.name
        if (needReload) {
            homeViewModel.getRoomListByFamilyId(family.id, this, GET_ROOM_ACTION)
        } else {
            // roomList was stored by an earlier onChangeRoom and already includes the all-devices
            // room, so passing false keeps it from being added twice.
            currentFamilyData?.roomList?.let { onChangeRoom(it, false) }
        }

    }

    fun onChangeRoom(list: ArrayList<Room>, needReload: Boolean = true) {
        // A new adapter is made on every call over the shared page list. setupWithViewPager
        // rebuilds the tabs from it, so the custom tab views are attached again further down.
        homePagerAdapter =
            activity?.let { HomePagerAdapter(it, childFragmentManager, homeViewPagerFragmentList) }
        viewPager?.adapter = homePagerAdapter

        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.setSelectedTabIndicatorHeight(0)

        if (activity != null && currentFamilyData != null) {
            if (needReload) {
                // Only on reload is a synthetic room with id "0" put at the front of the list
                // passed in. For example, rooms [A, B] become [all, A, B], which gives three tabs.
                val room = Room(
                    "0",
                    getString(R.string.home_all_devices),
                    currentFamilyData!!.id,
                    Date(),
                    Date()
                )
                list.add(0, room)
            }
            // Stored on the family and saved below so that loadData(false) can rebuild the tabs
            // without a request.
            currentFamilyData!!.roomList = list
        }

        //        更新缓存数据
        currentFamilyData?.let { HomeDao.saveCurrentFamily(it) }

        if (needReload) {
            homeViewPagerListData.clear()
            homeViewPagerListData.addAll(list)
            homeViewPagerFragmentList.clear()
            // A room is skipped when there is no current family or newInstance returns null.
            for (index in homeViewPagerListData.indices) {
                homeViewPagerFragmentList.add(
                    AllDevicesFragment.newInstance(
                        homeViewPagerListData[index],
                        currentFamilyData ?: continue
                    )
                        ?: continue
                )
            }
        }

        homePagerAdapter?.notifyDataSetChanged()
        // Sets the limit to the room count so every page is created and kept alive to receive
        // messages; for example, 3 rooms give a limit of 3.
        viewPager?.offscreenPageLimit = homeViewPagerListData.size
        // On the reuse path the existing pages are asked to resubscribe, because loadData
        // discarded the client they had subscribed through.
        if (!needReload) {
            for (f in homeViewPagerFragmentList) {
                (f as AllDevicesFragment).reSubscribeMessage()
            }
        }

        // Gives each tab a custom view showing its room name, indexed in the same order as the
        // list.
        for (index in list.indices) {
            val inflate =
                LayoutInflater.from(activity).inflate(R.layout.widget_home_tab_bg, null, false)
            inflate.findViewById<TextView>(R.id.choose_icon_tab_tv)?.text =
                list[index].name
            tabLayout?.getTabAt(index)?.customView = inflate
        }

        // The selection listener does not fire for the restored tab, so the selected styling is
        // applied to currentIndex directly.
        val tabAt = binding.tabLayout.getTabAt(currentIndex)
        val view = tabAt?.view
        view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
            ?.setTextColor(Color.parseColor("#333333"))
        view?.findViewById<TextView>(R.id.choose_icon_tab_tv)
            ?.paint?.isFakeBoldText = true
        view?.findViewById<ImageView>(R.id.indicator)
            ?.visibility = View.VISIBLE

    }

    /**
     * currentFamilyData is passed as a Serializable and may be null if no family has loaded.
     */
    fun roomManage() {
        val bundle = Bundle()
        bundle.putSerializable("family", currentFamilyData)
        bundle.putBoolean("manager_room_from_home_page", true)
        findNavController().navigate(
            R.id.action_navigation_home_to_home_room,
            bundle
        )
    }

    fun deviceManage() {
        val bundle = Bundle()
        bundle.putSerializable("family", currentFamilyData)
        findNavController().navigate(
            R.id.action_navigation_home_to_home_device_manage,
            bundle
        )
    }

    /**
     * subscribedTopics holds each topic accepted since the last connect, so duplicates are
     * ignored. pendingTopics waits for the connection, and nameQueue holds devices whose rename is
     * still unpublished.
     */
    private var client: MqttAndroidClient? = null
    private val subscribedTopics = arrayListOf<String>()
    private var pendingTopics = PriorityQueue<String>()
    private val nameQueue = arrayListOf<Device>()
    private var isFirst = true
    /**
     * Adds topic to subscribedTopics, then subscribes at once if connected or parks it in
     * pendingTopics for the connect callback.
     */
    fun addSubscribe(topic: String) {
        val client = client ?: return
        if (subscribedTopics.contains(topic)) {
            return
        }
        subscribedTopics.add(topic)
        if (client.isConnected) {
            subscribeMessage(topic)
        } else {
            pendingTopics.add(topic)
        }
    }

    fun subscribeMessage(topic: String) {
        // Subscribes at QoS 1; both outcomes are only logged, and a failed topic stays in
        // subscribedTopics, so addSubscribe will not retry it.
        client?.subscribe(topic, 1, null, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                Log.e("mqtt", "onSuccess: subscribe $topic")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                Log.e("mqtt", "onFailure: subscribe $topic")
            }

        })
    }

    /**
     * Publishes the device's name as JSON to the topic made of its id plus "Name", at QoS 0 with
     * the retained flag set so the broker keeps the latest value. When not connected the device is
     * queued.
     */
    fun changeName(d: Device) {
        val client = client ?: return
        if (client.isConnected) {
            client.publish("${d.id}Name", Gson().toJson(
                CastMirrorMqttInfo(
                    306,
                    null,
                    arrayListOf(),
                    0, 0, 0, 0,
                    "",
                    d.name,
                    0
                )
            ).toByteArray(Charsets.UTF_8), 0, true)
        } else {
            // Published once the connection succeeds.
            nameQueue.add(d)
        }
    }

    override fun onResume() {
        super.onResume()

        // Picks one of the header backgrounds at random on each resume.
        val res = when (Random().nextInt(4)) {
            2 -> {
                R.drawable.image_home_top_bg2
            }
            3 -> {
                R.drawable.image_home_top_bg3
            }
            4 -> {
                R.drawable.image_home_top_bg4
            }
            else -> {
                R.drawable.image_home_top_bg
            }
        }
        binding.header.background = context?.getDrawable(res)
        // Draws the layout under a light status bar with dark icons and sets a white navigation
        // bar.
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity?.window?.setNavigationBarColor(Color.WHITE)
    }

    /**
     * The client is closed only if it is currently connected, both here and in onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        if (client?.isConnected == true) {
            Log.e("Test", "onPause: ${client?.isConnected}")
            client?.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (client?.isConnected == true) {
            client?.close()
        }
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            IS_BIND_PHONE_TOKEN_SUCCESS -> {
                val commonResponse = data as CommonResponse
                val items = commonResponse.data?.items
                // Compared to false rather than null, so a missing items value does not log the
                // user out.
                if (items == false) {
                    UserDao.cleanSavedUser()
                    startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        )
                    )
                    activity?.finish()
                }
            }
            GET_FAMILY_SUCCESS -> {
                binding.refreshLayout.finishRefresh()
                val familyResponse = data as FamilyResponse
                // Unchecked cast of the response items.
                val items = familyResponse.data.items as ArrayList<Family>
                Log.e("Test", "success: $items")
                if (items.size > 0) {
                    binding.addHome.setOnClickListener {
                        findNavController().navigate(R.id.action_navigation_home_to_home_add_device)
                    }
//                    加载缓存的家庭数据
                    HomeDao.getCurrentFamily()?.let {
                        for (f in items) {
                            if (f.id == it.id) {
                                currentFamilyData = f
                            }
                        }
                    } ?: kotlin.run {
                        currentFamilyData = items[0]
                    }
                    if (currentFamilyData == null) {
                        currentFamilyData = items[0]
                    }
                    // Moves the chosen family to the front and sets its status to 1; for example,
                    // a match at index 2 of [F0, F1, F2] gives [F2, F0, F1]. The other families'
                    // status is left untouched.
                    items.remove(currentFamilyData)
                    currentFamilyData?.status = 1
                    items.add(0, currentFamilyData!!)
                    homeSelectListData.clear()
                    homeSelectListData.addAll(items)
                    // Called with the default needReload, so the rooms for this family are
                    // requested next.
                    currentFamilyData?.let { onChangeFamily(it) }
                }
                if (homeSelectListData.size > 0) {
                    binding.noData.visibility = View.GONE
                } else {
                    binding.noData.visibility = View.VISIBLE
                }
            }
            GET_ROOM_SUCCESS -> {
                val roomResponse = data as RoomResponse
                val items = roomResponse.data.items as ArrayList<Room>
                if (activity != null) {
                    onChangeRoom(items, true)
                }
            }
            FIND_MQTTUP_SUCCESS -> {
                // A new connection begins, so the records of earlier subscriptions are cleared.
                client = AppContext.client
                val mqttUp = data as MqttUP
                subscribedTopics.clear()
                pendingTopics.clear()
                val options = MqttConnectOptions().apply {
                    userName = mqttUp.username
                    password = mqttUp.password.toCharArray()
                }
                client?.setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {

                    }

                    // Every page gets every message along with its topic; messages without a topic
                    // are skipped.
                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        Log.e("mqtt", "messageArrived: $message $topic")
                        for (f in homeViewPagerFragmentList) {
                            f as AllDevicesFragment
                            f.notifyMessage(topic ?: continue, message.toString())
                        }
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        Log.e("mqtt", "deliveryComplete: $token")
                    }
                })

                // On connect, subscribes each pending topic and then publishes each queued rename.
                // PriorityQueue iteration is in no fixed order, so pending topics are not
                // subscribed in insertion order.
                client?.connect(options, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        Log.e("mqtt", "onSuccess: 连接成功 ${client?.isConnected}")
                        for (topic in pendingTopics) {
                            subscribeMessage(topic)
                        }
                        pendingTopics.clear()
                        for (d in nameQueue) changeName(d)
                        nameQueue.clear()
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
     * Failures only show a toast or log; the family branch also stops the refresh spinner.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            GET_FAMILY_FAILURE -> {
                binding.refreshLayout.finishRefresh()
                Toast.makeText(
                    activity,
                    getString(R.string.home_load_family_failure),
                    Toast.LENGTH_LONG
                ).show()
            }
            GET_ROOM_FAILURE -> {
                Toast.makeText(
                    activity,
                    getString(R.string.home_load_room_failure),
                    Toast.LENGTH_LONG
                ).show()
            }
            FIND_MQTTUP_FAILURE -> {
                Log.e("Test", "failure: mqtt连接失败")
            }
        }
    }

    /**
     * The family and room branches act only while a context is attached; a family error also shows
     * the empty placeholder.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            GET_FAMILY_ERROR -> {
                context?.let {
                    binding.noData.visibility = View.VISIBLE
                    binding.refreshLayout.finishRefresh()
                    Toast.makeText(
                        activity,
                        getString(R.string.home_load_family_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            GET_ROOM_ERROR -> {
                context?.let {
                    Toast.makeText(activity, getString(R.string.home_load_room_error), Toast.LENGTH_LONG).show()
                }
            }
            FIND_MQTTUP_ERROR -> {
                Log.e("Test", "failure: mqtt连接错误")
            }
        }
    }


}
