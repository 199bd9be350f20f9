/*
 * Shows the message screen, whose only wired control is a back button that navigates up.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.databinding.FragmentMessageBinding

class MessageFragment : BaseFragment() {
    private var _binding: FragmentMessageBinding? = null

    /**
     * binding asserts non-null, so it can be used only after onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageBinding.inflate(inflater, container, false)
        val view = binding.root
        val back = binding.back

        // navigateUp pops the message destination off the Navigation back stack.
        back.setOnClickListener {
            findNavController().navigateUp()
        }

        return view
    }
}
