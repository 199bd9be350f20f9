/*
 * Shown after a device configuration fails. It raises needReload on the HomeViewModel shared
 * through the activity, and both of its buttons pop the back stack to the home_add_device
 * destination, which stays on the stack. The bottom navigation bar is hidden while this screen is
 * resumed and shown again once it stops.
 */
package com.tordevo.yuelianjia.ui.home.alldevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentConfigFailureBinding
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class ConfigFailureFragment : BaseFragment() {

    private var _binding: FragmentConfigFailureBinding? = null
    private val binding get() = _binding!!
    private var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConfigFailureBinding.inflate(inflater, container, false)
        // Scoped to the activity, so fragments that also use requireActivity() see the same
        // needReload flag.
        _homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        homeViewModel.needReload = true
        binding.back.setOnClickListener {
            // Passing false keeps home_add_device on the stack, so the user lands back on it for
            // another attempt.
            findNavController().popBackStack(R.id.home_add_device, false)
        }
        binding.start.setOnClickListener {
            findNavController().popBackStack(R.id.home_add_device, false)
        }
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold the view after it is destroyed.
        _binding = null
    }
}
