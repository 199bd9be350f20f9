/*
 * Resets a password by phone. The user enters a phone number, a new password and an SMS code, and
 * LoginViewModel sends the request with this activity as the HttpCallback. Getting an SMS code is
 * a chain of steps. getCode asks for an image code, the success branch shows it in
 * ImageCodeDialog, and the dialog's confirm checks the typed image code. A passing check calls
 * sendCode, and its success starts a 60-second countdown on the code button. Replies come back
 * through success, failure and error, which switch on the action constant. A failed image check or
 * SMS send restarts the chain with a fresh image code. The second field is shared by the countdown
 * thread and the phone watcher, and it gates the code button.
 */
package com.tordevo.yuelianjia.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.GET_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.RESET_PASSWORD_ACTION
import com.tordevo.yuelianjia.RESET_PASSWORD_ERROR
import com.tordevo.yuelianjia.RESET_PASSWORD_FAILURE
import com.tordevo.yuelianjia.RESET_PASSWORD_SUCCESS
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ACTION
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ERROR
import com.tordevo.yuelianjia.SEND_PHONE_CODE_FAILURE
import com.tordevo.yuelianjia.SEND_PHONE_CODE_SUCCESS
import com.tordevo.yuelianjia.checkCode
import com.tordevo.yuelianjia.checkPassword
import com.tordevo.yuelianjia.checkPhone
import com.tordevo.yuelianjia.databinding.ActivityForgetPasswordBinding
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.ImageCodeDialog

/**
 * Passes itself as the HttpCallback of every LoginViewModel request and tells the replies apart by
 * the action constant given to success, failure and error.
 */
class ForgetPasswordActivity : BaseActivity(), HttpCallback {
    /**
     * Read from the from_my_detail intent extra. A successful reset then either shows a toast
     * (true) or opens ResetPasswordSuccessActivity (false).
     */
    private var isFromMyDetail = false
    private lateinit var binding: ActivityForgetPasswordBinding
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var imageCodeDialog: ImageCodeDialog
    // Seconds left before another code may be asked for; 0 while no countdown runs
    @Volatile private var second = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(
            this,
            LoginViewModelFactory()
        )[LoginViewModel::class.java]
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFromMyDetail = intent.getBooleanExtra("from_my_detail", false)
        val phone = binding.phone
        val password = binding.password
        val start = binding.start
        // Created once and reused for every image code. Success only calls show when the dialog is
        // not already showing, so a refresh swaps the picture in the open dialog.
        imageCodeDialog = ImageCodeDialog(this)
        imageCodeDialog.setCallback(object : DialogCallback {
            // The data is cast to the typed image code String. The phone is read when confirm
            // runs, so the number checked is whatever the field holds at that moment.
            override fun confirm(action: Int, data: Any) {
                loginViewModel.checkImageCode(
                    data as String,
                    phone.text.toString(),
                    this@ForgetPasswordActivity,
                    CHECK_IMAGE_CODE_ACTION
                )
            }

            // A refresh goes through getCode, so a new image code is requested only while the
            // phone passes its check.
            override fun refresh(action: Int, data: Any) {
                getCode()
            }

            override fun cancel(action: Int, data: Any) {

            }
        })
        binding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The checks are joined with &&, which short-circuits. If the phone check fails, the
            // password and code checks are not run, so their error views are left as they were.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.clearPhone.visibility = View.VISIBLE
                    } else {
                        binding.clearPhone.visibility = View.GONE
                    }
                }
                // The code button depends on the phone field and the countdown alone; the password
                // and code are not needed to request a code.
                binding.getCode.isEnabled = binding.phone.text.toString()
                    .checkPhone(binding.phoneError) && second == 0
                // Every watcher recomputes the start button from all three fields, because an edit
                // to any one of them can make the whole form valid or invalid.
                binding.start.isEnabled = binding.phone.text.toString()
                    .checkPhone(binding.phoneError) && binding.password.text.toString()
                    .checkPassword(binding.passwordError) && binding.code.text.toString()
                    .checkCode(binding.codeError)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.clearPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearPassword.visibility = View.GONE
                    }
                }
                // Same rule as the phone watcher, with the password checked first. Once the
                // password fails, the phone and code checks are skipped.
                binding.start.isEnabled = binding.password.text.toString()
                    .checkPassword(binding.passwordError) && binding.phone.text.toString()
                    .checkPhone(binding.phoneError) && binding.code.text.toString()
                    .checkCode(binding.codeError)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.clearCode.visibility = View.VISIBLE
                    } else {
                        binding.clearCode.visibility = View.GONE
                    }
                }
                // Here the code field is checked first, so its error view is the one updated while
                // the other fields are not yet looked at.
                binding.start.isEnabled = binding.code.text.toString()
                    .checkCode(binding.codeError) && binding.password.text.toString()
                    .checkPassword(binding.passwordError) && binding.phone.text.toString()
                    .checkPhone(binding.phoneError)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        start.setOnClickListener {
            forgetPassword()
        }
        binding.getCode.setOnClickListener {
            getCode()
        }
        // A tap on the line next to the eye is forwarded to the eye checkbox, so both toggle the
        // password's visibility.
        binding.eyeLine.setOnClickListener {
            binding.eye.performClick()
        }
        // By the time the listener runs, the click has already toggled the checkbox. Checked shows
        // the password in plain text, and unchecked masks it.
        binding.eye.setOnClickListener {
            if (findViewById<CheckBox>(R.id.eye).isChecked) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        // setText fires the phone watcher, which hides the clear button and recomputes both
        // buttons' states.
        binding.clearPhone.setOnClickListener {
            phone.setText(Editable.Factory.getInstance().newEditable(""))
        }
        binding.clearCode.setOnClickListener {
            binding.code.setText(Editable.Factory.getInstance().newEditable(""))
        }
        binding.clearPassword.setOnClickListener {
            binding.password.setText(Editable.Factory.getInstance().newEditable(""))
        }
    }

    /**
     * Phone, password and code are checked in that order, and the checks stop at the first
     * failure. The loading view is shown only when a request is actually sent. The reset success,
     * failure and error branches hide it again.
     */
    private fun forgetPassword() {
        if (binding.phone.text.toString().checkPhone(binding.phoneError)) {
            if (binding.password.text.toString().checkPassword(binding.passwordError)) {
                if (binding.code.text.toString().checkCode(binding.codeError)) {
                    binding.loading.visibility = View.VISIBLE
                    loginViewModel.resetPassword(
                        binding.phone.text.toString(),
                        binding.password.text.toString(),
                        binding.code.text.toString(),
                        this,
                        RESET_PASSWORD_ACTION
                    )
                }
            }
        }
    }

    /**
     * Nothing is requested while the phone fails its check. The countdown is not consulted here,
     * so a refresh or a failure retry can ask for an image code during a countdown.
     */
    private fun getCode() {
        if (binding.phone.text.toString().checkPhone(binding.phoneError)) {
            loginViewModel.imageCode(
                binding.phone.text.toString(),
                this,
                GET_IMAGE_CODE_ACTION
            )
        }
    }

    /**
     * Each branch handles one success constant, and any other action falls through with no effect.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            GET_IMAGE_CODE_SUCCESS -> {
                if (!imageCodeDialog.isShowing) {
                    imageCodeDialog.show()
                }
                (data as UploadResponse).data?.items?.let {
                    imageCodeDialog.setImage(
                        it
                    )
                }
            }

            CHECK_IMAGE_CODE_SUCCESS -> {
                imageCodeDialog.dismiss()
                // The checked image code comes back in the bundle under image_code. With no bundle
                // or no key, the dialog is still dismissed but no SMS is sent.
                bundle?.getString("image_code")?.let {
                    loginViewModel.sendCode(
                        binding.phone.text.toString(),
                        it,
                        this,
                        SEND_PHONE_CODE_ACTION
                    )
                }
            }

            SEND_PHONE_CODE_SUCCESS -> {
                Toast.makeText(
                    AppContext.context,
                    getString(R.string.send_code_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                // The button is disabled on the UI thread before the worker thread starts, so a
                // second tap cannot send another code while the countdown is being set up.
                binding.getCode.isEnabled = false
                binding.getCode.background =
                    binding.getCode.resources.getDrawable(R.drawable.shape_main_button_11)
                // 60-second countdown before the code can be requested again
                second = 60
                Thread {
                    // The decrement runs before each block is posted. The labels read 59 down to 0
                    // over about 60 seconds, then the button is re-enabled and the text reset.
                    while (second > 0) {
                        // left holds this step's value for the posted block, because second keeps
                        // changing before the UI thread runs it.
                        val left = --second
                        runOnUiThread {
                            binding.getCode.text =
                                getString(R.string.send_code_again) + "(" + left + ")"
                        }
                        SystemClock.sleep(1000)
                    }
                    // Runs once the loop sees second reach 0. The phone watcher also requires
                    // second == 0, so after this, edits to the phone field can enable the button
                    // too.
                    runOnUiThread {
                        binding.getCode.isEnabled = true
                        binding.getCode.text = getString(R.string.send_code_again)
                        binding.getCode.background =
                            resources.getDrawable(R.drawable.shape_main_button_12)
                    }
                }.start()
            }

            RESET_PASSWORD_SUCCESS -> {
                binding.loading.visibility = View.GONE
                if (isFromMyDetail) {
                    Toast.makeText(
                        AppContext.context,
                        getString(R.string.success),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    startActivity(Intent(this, ResetPasswordSuccessActivity::class.java))
                }
                // The activity finishes in both cases, so the reset screen does not stay on the
                // back stack.
                finish()
            }
        }
    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            // This branch casts data to UploadResponse and shows its message.
            GET_IMAGE_CODE_FAILURE -> {
                Toast.makeText(
                    AppContext.context,
                    (data as UploadResponse).message, Toast.LENGTH_SHORT
                ).show()
            }

            // A rejected image code and a failed SMS send are handled the same way. Both ask for a
            // new image code, which reopens or refreshes the dialog on success.
            CHECK_IMAGE_CODE_FAILURE, SEND_PHONE_CODE_FAILURE -> {
                Toast.makeText(
                    AppContext.context,
                    getString(R.string.code_check_failure),
                    Toast.LENGTH_SHORT
                )
                    .show()
                getCode()
            }

            RESET_PASSWORD_FAILURE -> {
                binding.loading.visibility = View.GONE
                // Only this branch expects a CommonResponse. The image-code failure above expects
                // an UploadResponse instead.
                val response = data as CommonResponse
                Toast.makeText(
                    AppContext.context,
                    response.message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Only the SMS-send and reset errors notify the user. Every other action is only logged.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            SEND_PHONE_CODE_ERROR -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(
                    AppContext.context,
                    getString(R.string.code_check_error), Toast.LENGTH_SHORT
                )
                    .show()
            }

            RESET_PASSWORD_ERROR -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(
                    AppContext.context,
                    getString(R.string.error), Toast.LENGTH_SHORT
                )
                    .show()
            }

            else -> {
                // data is cast to Throwable, and the log shows the message of its cause, which is
                // null when the throwable has no cause.
                Log.e(this.javaClass.name, "error: ${(data as Throwable).cause?.message}")
            }
        }
    }
}
