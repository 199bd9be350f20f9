/*
 * Shows a static guide screen whose back button pops the navigation stack. The host's bottom
 * navigation bar is hidden while the screen is resumed and shown again on stop, so the host
 * activity must be MainActivity or the casts throw.
 */
package com.tordevo.yuelianjia.ui.home.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.databinding.FragmentCastMirrorGuideBinding

class CastMirrorGuiderFragment : Fragment() {

    private var _binding: FragmentCastMirrorGuideBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = FragmentCastMirrorGuideBinding.inflate(inflater, container, false)
        binding.back.setOnClickListener {
            findNavController().navigateUp()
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
        // Releases the binding so the destroyed view hierarchy is not retained; binding must not
        // be read after this point.
        _binding = null
    }
}
