/*
 * Screen for changing the signed-in user's phone number, confirmed by password and an SMS code.
 * Every network call goes through LoginViewModel with this fragment as its HttpCallback, and
 * replies come back to success, failure or error, told apart by action constants. Asking for a
 * code is a chain: getCode fetches an image code, ImageCodeDialog shows it, its confirm checks
 * what was typed, a passed check sends the SMS, and a sent SMS starts the countdown held in
 * second. onCreateView must run first, since it sets binding, loginViewModel and the dialog that
 * every callback relies on.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.FIND_USER_INFO_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.GET_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.MODIFY_PHONE_ACTION
import com.tordevo.yuelianjia.MODIFY_PHONE_FAILURE
import com.tordevo.yuelianjia.MODIFY_PHONE_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ACTION
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ERROR
import com.tordevo.yuelianjia.SEND_PHONE_CODE_FAILURE
import com.tordevo.yuelianjia.SEND_PHONE_CODE_SUCCESS
import com.tordevo.yuelianjia.checkCode
import com.tordevo.yuelianjia.checkPassword
import com.tordevo.yuelianjia.checkPhone
import com.tordevo.yuelianjia.databinding.FragmentModifyPhoneBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.ImageCodeDialog
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory

/**
 * 修改手机号
 */
class ModifyPhoneFragment(): BaseFragment(), HttpCallback{
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: FragmentModifyPhoneBinding
    /**
     * Null when the fragment has no activity at creation time, so every use goes through a
     * null-safe call.
     */
    private var imageCodeDialog: ImageCodeDialog? = null
    // Seconds left before another code may be asked for; 0 while no countdown runs
    @Volatile private var second = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory()).get(LoginViewModel::class.java)
        binding = FragmentModifyPhoneBinding.inflate(inflater, container, false)
        val password = binding.password
        val newPhone = binding.newPhone

        imageCodeDialog = activity?.let { ImageCodeDialog(it) }
        imageCodeDialog?.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                // The dialog hands back the typed image code as a String; the phone number is read
                // at confirm time, not when the dialog opened.
                loginViewModel.checkImageCode(data as String, newPhone.text.toString(), this@ModifyPhoneFragment, CHECK_IMAGE_CODE_ACTION)
            }

            override fun cancel(action: Int, data: Any) {
            }

            // Fetches a fresh image through the same chain; the success branch then reuses the
            // already open dialog.
            override fun refresh(action: Int, data: Any) {
                getCode()
            }
        })

        binding.start.setOnClickListener { modifyPhone() }

        binding.getCode.setOnClickListener { getCode() }

        newPhone.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) binding.clearNewPhone.visibility = View.VISIBLE
                    else binding.clearNewPhone.visibility = View.GONE
                }
                // Also requires second == 0, so editing the number during a countdown cannot
                // re-enable the code button early.
                binding.getCode.isEnabled = checkPhone(binding.newPhone.text.toString(), binding.newPhoneError) && second == 0
                // Because && short-circuits, once one check fails the checks after it, and their
                // error views, are not evaluated on this keystroke.
                binding.start.isEnabled = checkPhone(binding.newPhone.text.toString(), binding.newPhoneError)
                        && checkPassword(binding.password.text.toString(), binding.passwordError)
                        && checkCode(binding.code.text.toString(), binding.codeError)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.password.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) binding.clearPassword.visibility = View.VISIBLE
                    else binding.clearPassword.visibility = View.GONE
                }
                binding.start.isEnabled = checkPassword(binding.password.text.toString(), binding.passwordError)
                        && checkPhone(binding.newPhone.text.toString(), binding.newPhoneError)
                        && checkCode(binding.code.text.toString(), binding.codeError)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.code.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) binding.clearCode.visibility = View.VISIBLE
                    else binding.clearCode.visibility = View.GONE
                }
                binding.start.isEnabled = checkCode(binding.code.text.toString(), binding.codeError)
                        && checkPhone(binding.newPhone.text.toString(), binding.newPhoneError)
                        && checkPassword(binding.password.text.toString(), binding.passwordError)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Forwards clicks on the surrounding row to the CheckBox, so its own listener below runs
        // for both.
        binding.eyeLine.setOnClickListener { binding.eye.performClick() }

        binding.eye.setOnClickListener {
            // Checked means the password is shown as plain text; unchecked masks it again.
            if (requireView().findViewById<CheckBox>(R.id.eye).isChecked) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // Setting new text fires the password TextWatcher, which hides this clear button and
        // disables the start button.
        binding.clearPassword.setOnClickListener { password.text = Editable.Factory.getInstance().newEditable("") }

        binding.clearNewPhone.setOnClickListener { newPhone.text = Editable.Factory.getInstance().newEditable("") }

        binding.clearCode.setOnClickListener { binding.code.text = Editable.Factory.getInstance().newEditable("") }

        binding.back.setOnClickListener { findNavController().navigateUp() }

        return binding.root
    }

    /**
     * 修改手机号
     */
    private fun modifyPhone() {
        // The same three checks run again at click time, so a stale enabled state cannot send
        // invalid input.
        if (checkPhone(binding.newPhone.text.toString(), binding.newPhoneError)
            && checkPassword(binding.password.text.toString(), binding.passwordError)
            && checkCode(binding.code.text.toString(), binding.codeError)) {
            val userId = UserDao.getSavedUser()?.id
            // With no saved user nothing is sent and no message is shown.
            if (userId != null)
                loginViewModel.modifyPhone(
                    binding.code.text.toString(),
                    userId, binding.password.text.toString(),
                    binding.newPhone.text.toString(),
                    this, MODIFY_PHONE_ACTION
                )
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        if (checkPhone(binding.newPhone.text.toString(), binding.newPhoneError)) {
            // Only the image code is requested here; the SMS is sent later, after the image code
            // passes its check.
            loginViewModel.imageCode(binding.newPhone.text.toString(), this, GET_IMAGE_CODE_ACTION)
        }
    }

    override fun onResume() {
        // Hides the bottom navigation whenever this screen is visible; the cast assumes the host
        // is MainActivity.
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        // Restores the bottom navigation when the screen leaves view, pairing with onResume.
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun success(action: Int, data: Any, otherData: Bundle?) {
        when(action) {
            GET_IMAGE_CODE_SUCCESS -> {
                // Shows the dialog only if it is not open yet; when imageCodeDialog is null, null
                // == false is false and nothing happens.
                if (imageCodeDialog?.isShowing == false) imageCodeDialog?.show()
                data as UploadResponse // 获取验证码
                // If the response has no data or items, the dialog keeps its previous image.
                data.data?.items?.let { imageCodeDialog?.setImage(it) }
            }

            CHECK_IMAGE_CODE_SUCCESS -> {
                imageCodeDialog?.dismiss() // 校验图形验证码
                // The checked image code comes back in the Bundle under "image_code"; without it
                // no SMS is requested.
                otherData?.getString("image_code")?.let {
                    loginViewModel.sendCode(binding.newPhone.text.toString(), it, this, SEND_PHONE_CODE_ACTION)
                }
            }

            SEND_PHONE_CODE_SUCCESS -> {
                Toast.makeText(AppContext.context, getString(R.string.send_code_successfully), Toast.LENGTH_SHORT).show()
                // Disabled at once so the code cannot be requested again while the countdown
                // starts.
                binding.getCode.isEnabled = false
                binding.getCode.background = binding.getCode.resources.getDrawable(R.drawable.shape_main_button_11)

                // The label counts 59 down to 0, because second is decremented before it is
                // shown; the button is re-enabled after about 60 one-second ticks.
                second = 60
                // Runs on a plain thread so sleep does not block the UI thread; second is Volatile
                // because the UI-thread watcher reads it.
                Thread{
                    while (second > 0) {
                        val left = --second
                        // 页面已关闭时停止倒计时
                        activity?.runOnUiThread { binding.getCode.text = "${getString(R.string.send_code_again)}($left)" } ?: break
                        SystemClock.sleep(1000)
                    }
                    // Runs when the loop ends or breaks; if the activity is gone by then, the
                    // button is left as is.
                    activity?.runOnUiThread {
                        // Re-enabled without rechecking the phone number, unlike the watcher,
                        // which also requires a valid number.
                        binding.getCode.isEnabled = true
                        binding.getCode.text = getString(R.string.send_code_again)
                        binding.getCode.background = resources.getDrawable(R.drawable.shape_main_button_12)
                    }
                }.start()
            }

            MODIFY_PHONE_SUCCESS -> {
                Toast.makeText(AppContext.context, getString(R.string.success), Toast.LENGTH_SHORT).show()
                UserDao.getSavedUser()?.id?.let {
                    // Asks for fresh user info after the change; its reply arrives through success
                    // under FIND_USER_INFO_ACTION.
                    loginViewModel.findById(it, this, FIND_USER_INFO_ACTION)
                }
                // Navigation does not wait for findById to answer.
                findNavController().navigateUp()
            }
        }
    }

    override fun failure(action: Int, data: Any, otherData: Bundle?) {
        when(action) {
            // A failed image check or SMS send shows a message and calls getCode again, which
            // fetches a new image and reopens the dialog.
            CHECK_IMAGE_CODE_FAILURE, SEND_PHONE_CODE_FAILURE -> {
                Toast.makeText(AppContext.context, getString(R.string.code_check_failure), Toast.LENGTH_SHORT).show()
                getCode()
            }

            GET_IMAGE_CODE_FAILURE -> {
                // The payload type depends on the action: UploadResponse for image code replies,
                // CommonResponse for the phone change.
                data as UploadResponse
                Toast.makeText(AppContext.context, data.message, Toast.LENGTH_SHORT).show()
            }

            MODIFY_PHONE_FAILURE -> {
                data as CommonResponse
                Toast.makeText(AppContext.context, data.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun error(action: Int, data: Any, otherData: Bundle?) {
        when(action) {
            SEND_PHONE_CODE_ERROR -> {
                // A send error only shows a message; the code button stays as it was.
                Toast.makeText(AppContext.context, getString(R.string.code_check_error), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Any other error is expected to carry a Throwable; only its cause's message is
                // logged, which reads null when there is no cause.
                data as Throwable
                Log.e(this::class.java.name, "error: ${data.cause?.message}")
            }
        }
    }
}
