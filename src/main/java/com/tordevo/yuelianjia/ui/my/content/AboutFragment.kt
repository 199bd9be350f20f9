/*
 * Shows the about page. It displays the installed version name and six rows, each of which opens
 * WebActivity with a title and a URL constant, and a back button navigates up. While the page is
 * resumed, the host's bottom navigation is hidden; it is shown again when the fragment stops.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.AGREEMENT_URL
import com.tordevo.yuelianjia.INTRODUCE_URL
import com.tordevo.yuelianjia.OFF_SITE_URL
import com.tordevo.yuelianjia.PRIVACY_URL
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.SUPPORT_URL
import com.tordevo.yuelianjia.USER_FEEDBACK_URL
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.databinding.FragmentAboutBinding
import com.tordevo.yuelianjia.ui.WebActivity

class AboutFragment : BaseFragment() {
    /**
     * Nullable backing for the binding. binding throws if it is read before onCreateView sets it.
     */
    private var _binding: FragmentAboutBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        val view = binding.root
        val back = binding.back
        // The version comes from the package manager for this app's own package with flags 0. When
        // the fragment has no activity, the version text is left unchanged.
        activity?.let { activity ->
            binding.version.text = activity.packageManager.getPackageInfo(
                activity.packageName, 0
            ).versionName
        }
        // Each link row puts the page title, taken from a string resource, and the URL constant
        // into the intent under the keys "title" and "url".
        binding.introduce.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.introduce_title))
                putExtra("url", INTRODUCE_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.userFeedback.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.user_feedback_title))
                putExtra("url", USER_FEEDBACK_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.offSite.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.official_site_title))
                putExtra("url", OFF_SITE_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.support.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.support_title))
                putExtra("url", SUPPORT_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.privacy.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.privacy_title))
                putExtra("url", PRIVACY_URL)
            }.let {
                startActivity(it)
            }
        }
        binding.agreement.setOnClickListener {
            Intent(activity, WebActivity::class.java).apply {
                putExtra("title", getString(R.string.agreement_title))
                putExtra("url", AGREEMENT_URL)
            }.let {
                startActivity(it)
            }
        }
        back.setOnClickListener {
            // navigateUp pops this destination and returns to the screen it was opened from.
            findNavController().navigateUp()
        }
        return view
    }

    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    /**
     * Showing the bar in onStop pairs with hiding it in onResume. Leaving by back, or by opening a
     * WebActivity, brings the bar back, and returning hides it again.
     */
    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }
}
