/*
 * Hosts the main screen with bottom navigation. It inflates a view binding and ties both the
 * BottomNavigationView and the action bar to the navigation controller. It also has two methods
 * that slide the bar out of view and back. The binding field is set only in onCreate, so those
 * methods must be called after it.
 */
package com.tordevo.yuelianjia

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordevo.yuelianjia.databinding.ActivityMainBinding

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    private var isFirst : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView

        // Clearing the tint list lets menu icons keep their own colours instead of the default
        // tint.
        navView.itemIconTintList = null

        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_home,
                R.id.navigation_dashboard,
                R.id.navigation_mys
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

    }

    fun hideBottomNavigationView() {
        binding.navView.clearAnimation()
        // Moving down by the bar's own height places it just below its resting spot. Before layout
        // the height is zero, so the bar would not move.
        binding.navView.animate().translationY(binding.navView.height.toFloat()).duration = 300
    }

    fun showBottomNavigationView() {
        binding.navView.clearAnimation()
        binding.navView.animate().translationY(0F).duration = 300
    }

}
