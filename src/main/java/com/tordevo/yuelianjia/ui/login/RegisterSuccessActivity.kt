/*
 * Shows the screen after a successful sign-up. Its start button opens MainActivity and finishes
 * this activity, so pressing back on the main screen does not return here.
 */
package com.tordevo.yuelianjia.ui.login

import android.content.Intent
import android.os.Bundle
import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.databinding.ActivityRegisterSuccessBinding
import com.tordevo.yuelianjia.logic.model.User

class RegisterSuccessActivity : BaseActivity() {
    private lateinit var binding: ActivityRegisterSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so that binding.root is the layout on
        // screen and its views can be wired.
        binding = ActivityRegisterSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val user = intent.getSerializableExtra("user") as User

        binding.start.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
