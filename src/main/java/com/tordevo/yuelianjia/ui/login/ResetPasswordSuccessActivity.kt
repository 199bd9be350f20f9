/*
 * Shows the screen after a password reset. Its start button opens LoginActivity and finishes this
 * activity, so pressing back from login does not reopen the success screen.
 */
package com.tordevo.yuelianjia.ui.login

import android.content.Intent
import android.os.Bundle
import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.databinding.ActivityResetPasswordSuccessBinding

class ResetPasswordSuccessActivity : BaseActivity() {
    private lateinit var binding: ActivityResetPasswordSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.start.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
