/*
 * Builds the account tab. It fills the avatar, nickname and phone from the saved user and sends
 * each menu row either to a Navigation destination or to an activity. The binding exists only
 * between onCreateView and onDestroyView, and the click handlers read the nav controller when
 * tapped. Each resume re-applies the window styling the tab needs.
 */
package com.tordevo.yuelianjia.ui.my

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.tordevo.yuelianjia.HELP_URL
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentMyBinding
import com.tordevo.yuelianjia.logic.dao.HomeDao
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.ui.WebActivity

class MyFragment : Fragment() {
    /**
     * Backing field for the binding. It is null before onCreateView and after onDestroyView, so
     * reading binding outside that window throws a NullPointerException.
     */
    private var _binding: FragmentMyBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyBinding.inflate(inflater, container, false)
        val view = binding.root
        // Glide started with this fragment ties the image request to the fragment's lifecycle.
        val manager = Glide.with(this)
        // The avatar URL is the saved user's photo path appended to the base. It loads at 200 px
        // and is cropped to fill, with the placeholder shown while loading and when there is no
        // photo.
        manager.load(UserDao.getSavedUser()?.photo?.let { "http://api.vendor.example/ruipoint/$it" }).centerCrop().override(200)
            .placeholder(R.drawable.img_home_profile).into(binding.avatar)

        // The nickname falls back to username when nickName is null. For example, nickName null
        // and username "amy" shows "amy".
        UserDao.getSavedUser()?.let { user ->
            binding.nickname.text = user.nickName ?: user.username
            // The label string and the phone number are joined directly, with no separator added
            // here.
            binding.phone.text = getString(R.string.my_user_number) + user.phone
        }
        // The info row, the avatar row and the info line all lead to the same detail destination.
        binding.infoClick.setOnClickListener {
            findNavController().navigate(R.id.action_my_mys_to_my_detail)
        }
        binding.avatarLine.setOnClickListener {
            findNavController().navigate(R.id.action_my_mys_to_my_detail)
        }
        binding.infoLine.setOnClickListener {
            findNavController().navigate(R.id.action_my_mys_to_my_detail)
        }
        binding.homeManage.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_mys_to_home_manage)
        }
        binding.devicesManage.setOnClickListener {
            // The current family is passed as a Serializable argument under the key "family" to
            // the device-manage destination.
            val bundle = Bundle().apply {
                putSerializable("family", HomeDao.getCurrentFamily())
            }
            findNavController().navigate(R.id.action_navigation_mys_to_home_device_manage, bundle)
        }
        binding.share.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_mys_to_home_share)
        }
        binding.setting.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_mys_to_my_setting)
        }
        binding.message.setOnClickListener {
            findNavController().navigate(R.id.action_navigation_mys_to_my_message)
        }
        binding.about.setOnClickListener {
            findNavController().navigate(R.id.action_my_mys_to_my_about)

        }
        binding.help.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.help_title))
                putExtra("url", HELP_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.mark.setOnClickListener {
            // The market scheme asks an installed app store to open the listing for this app's own
            // package name.
            val uri = Uri.parse("market://details?id=${context?.packageName}")
            Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let {
                // With no app store on the phone there is nothing to rate in
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment itself can
        // stay on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR switches
        // its icons to dark for a light background.
        activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        activity?.window?.navigationBarColor = Color.WHITE
    }
}
