/*
 * Shows the first screen of the home-creation flow: it reads a launch flag from its arguments,
 * copies it into the activity-scoped HomeViewModel that the next screens share, and moves on to
 * the name step when create is tapped. While the screen is visible the activity's bottom
 * navigation is hidden, and it is shown again on stop. Each resume also sets two first-visit flags
 * in the shared model back to true.
 */
package com.tordevo.yuelianjia.ui.home.manage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.FragmentHomeCreateBinding
import com.tordevo.yuelianjia.ui.home.HomeViewModel

class HomeCreateFragment : BaseFragment() {
    private var _binding: FragmentHomeCreateBinding? = null
    private val binding get() = _binding!!
    private var _homeViewModel: HomeViewModel? = null
    private val homeViewModel get() = _homeViewModel!!

    private var isFromHomePage : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getBoolean returns false when the key is absent, so a launch without this argument
            // counts as not coming from the home page.
            isFromHomePage = it.getBoolean("create_home_from_home_page")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The model is scoped to the activity, not the fragment, so the later creation screens
        // read this same instance and the values written here.
        _homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        _binding = FragmentHomeCreateBinding.inflate(inflater, container, false)

        activity?.window?.let {
            it.navigationBarColor = Color.TRANSPARENT
        }

        val root: View = binding.root

        val createButton: TextView = binding.create

        // The home page's action passes true; from "manage homes" it is false, so a saved home
        // pops back to where the flow started.
        homeViewModel.isFromHomePager = isFromHomePage

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        createButton.setOnClickListener {
            findNavController().navigate(R.id.action_home_create_to_home_name)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
        // These are set on every resume, not only the first, so coming back to this screen with
        // back restarts the flow's first-visit state.
        homeViewModel.isFirstCreateHomeName = true
        homeViewModel.isFirstAddHomeRoom = true
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }
}
