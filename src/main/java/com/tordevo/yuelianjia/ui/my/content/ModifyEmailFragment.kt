/*
 * Lets a signed-in user change their email after proving control of the saved user's phone number.
 * The get-code button requests an image captcha for that phone. Confirming the dialog checks the
 * captcha, and a passed check triggers an SMS code request followed by a 60-second resend
 * countdown. Every network reply returns through success, failure or error, keyed by action
 * constants, so each result decides which request comes next. The submit button sends the typed
 * code, the new email and the saved user id, and a successful reply shows a toast and navigates
 * back.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.GET_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.MODIFY_EMAIL_ACTION
import com.tordevo.yuelianjia.MODIFY_EMAIL_FAILURE
import com.tordevo.yuelianjia.MODIFY_EMAIL_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ACTION
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ERROR
import com.tordevo.yuelianjia.SEND_PHONE_CODE_FAILURE
import com.tordevo.yuelianjia.SEND_PHONE_CODE_SUCCESS
import com.tordevo.yuelianjia.databinding.FragmentModifyEmailBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.ImageCodeDialog
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory

class ModifyEmailFragment : BaseFragment(), HttpCallback {
    private var _binding: FragmentModifyEmailBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Stays null if the fragment has no activity when the view is created; every use goes through
     * a safe call.
     */
    private var imageCodeDialog: ImageCodeDialog? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
                .get(LoginViewModel::class.java)
        _binding = FragmentModifyEmailBinding.inflate(inflater, container, false)

        imageCodeDialog = activity?.let { ImageCodeDialog(it) }
        imageCodeDialog?.setCallback(object : DialogCallback {
            // The dialog passes the typed captcha as data, cast to String here. The check is sent
            // only when a saved user with a non-null phone exists; otherwise confirming does
            // nothing.
            override fun confirm(action: Int, data: Any) {
                val savedUser = UserDao.getSavedUser()
                savedUser?.let {
                    savedUser.phone?.let {
                        loginViewModel.checkImageCode(data as String, it, this@ModifyEmailFragment, CHECK_IMAGE_CODE_ACTION)
                    }
                }
            }

            // Refresh issues the same captcha request as the get-code button, so the new image
            // arrives through GET_IMAGE_CODE_SUCCESS.
            override fun refresh(action: Int, data: Any) {
                val savedUser = UserDao.getSavedUser()
                savedUser?.let {
                    savedUser.phone?.let {
                        loginViewModel.imageCode(it, this@ModifyEmailFragment, GET_IMAGE_CODE_ACTION)
                    }
                }
            }

            override fun cancel(action: Int, data: Any) {
            }
        })

        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearEmail.visibility = View.VISIBLE
                    } else {
                        binding.clearEmail.visibility = View.GONE
                    }
                }
                // Both watchers recompute from both fields, so the order of typing does not
                // matter. For example, email "a@b" with an empty code leaves start disabled, and
                // typing one code digit enables it.
                binding.start.isEnabled =
                        binding.email.text.isNotEmpty() && binding.code.text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearCode.visibility = View.VISIBLE
                    } else {
                        binding.clearCode.visibility = View.GONE
                    }
                }
                binding.start.isEnabled =
                        binding.code.text.isNotEmpty() && binding.email.text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.clearEmail.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides this clear button and disables
            // start.
            binding.email.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.clearCode.setOnClickListener {
            binding.code.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.getCode.setOnClickListener {
            val savedUser = UserDao.getSavedUser()
            savedUser?.let {
                savedUser.phone?.let {
                    loginViewModel.imageCode(it, this@ModifyEmailFragment, GET_IMAGE_CODE_ACTION)
                }
            }
        }

        // The request needs a non-null saved user id. The code and email are sent exactly as
        // typed, with no local format check.
        binding.start.setOnClickListener {
            val savedUser = UserDao.getSavedUser()
            savedUser?.let {
                savedUser.id?.let {
                    loginViewModel.modifyEmail(
                            binding.code.text.toString(),
                            binding.email.text.toString(),
                            it,
                            this@ModifyEmailFragment,
                            MODIFY_EMAIL_ACTION
                    )
                }
            }
        }

        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }

        return binding.root
    }

    override fun onResume() {
        // The cast throws if the host activity is not MainActivity; the bottom bar stays hidden
        // while this screen is resumed.
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    override fun onStop() {
        // Restores the bottom bar hidden in onResume.
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            MODIFY_EMAIL_SUCCESS -> {
                Toast.makeText(AppContext.context, getString(R.string.success), Toast.LENGTH_SHORT)
                        .show()
                findNavController().navigateUp()
            }
            GET_IMAGE_CODE_SUCCESS -> {
                // The dialog is shown before the image is checked, so a reply whose items are null
                // leaves the dialog open without a new image.
                imageCodeDialog?.run {
                    if (!this.isShowing) this.show()
                }

                val image = (data as UploadResponse).data?.items ?: return

                imageCodeDialog?.setImage(image)
            }
            CHECK_IMAGE_CODE_SUCCESS -> {
                imageCodeDialog?.dismiss()
                // The dialog is dismissed first in every case. The flow continues only if the
                // reply bundle carries the checked captcha under "image_code"; a missing key, user
                // or phone stops it silently.
                val code = bundle?.getString("image_code") ?: return

                val savedUser = UserDao.getSavedUser() ?: return
                val phone = savedUser.phone ?: return
                loginViewModel.sendCode(phone, code, this@ModifyEmailFragment, SEND_PHONE_CODE_ACTION)
            }
            SEND_PHONE_CODE_SUCCESS -> {
                Toast.makeText(
                        AppContext.context,
                        getString(R.string.send_code_successfully),
                        Toast.LENGTH_SHORT
                ).show()

                // Shared by the UI-thread lambdas and the background loop. It is decremented only
                // on the UI thread, while the loop reads it to decide whether to continue.
                var second = 60

                binding.getCode.apply {
                    this.isEnabled = false
                    // Disabling the button and swapping its background block a second SMS request
                    // until the countdown ends.
                    this.background = this.resources.getDrawable(R.drawable.shape_main_button_2)
                }

                // Counts down once per second before the code can be requested again
                val thread = Thread {
                    // Each pass posts one decrement and then sleeps a second, so the label runs
                    // from "(59)" down to "(0)" over about a minute. The loop breaks early once
                    // the fragment has no activity.
                    while (second > 0) {
                        val currentActivity = activity ?: break
                        currentActivity.runOnUiThread {
                            second--
                            binding.getCode.text = currentActivity.getString(R.string.send_code_again) + "($second)"
                        }
                        SystemClock.sleep(1000)
                    }
                    // If the fragment is detached, activity is null and the button is not
                    // restored. Otherwise the button is re-enabled with the plain resend text and
                    // its original background.
                    activity?.runOnUiThread {
                        binding.getCode.apply {
                            this.isEnabled = true
                            this.text = getString(R.string.send_code_again)
                            this.background = this@ModifyEmailFragment.resources.getDrawable(R.drawable.login_button)
                        }
                    }
                }
                thread.start()
            }
        }
    }

    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            MODIFY_EMAIL_FAILURE -> {
                // The cast throws ClassCastException if the reply carries any other type; after
                // it, data is smart-cast for message.
                data as CommonResponse
                Toast.makeText(
                        AppContext.context, data.message, Toast.LENGTH_SHORT
                ).show()
            }
            GET_IMAGE_CODE_FAILURE -> {
                // Image-code failures carry an UploadResponse rather than a CommonResponse, so the
                // cast differs from the branch above.
                data as UploadResponse

                Toast.makeText(
                        AppContext.context, data.message, Toast.LENGTH_SHORT
                ).show()
            }
            // Both failures show the same toast and fetch a fresh captcha for a retry. After a
            // failed check the dialog is still open and receives the new image. After a failed SMS
            // send the dialog was already dismissed, and GET_IMAGE_CODE_SUCCESS reopens it.
            CHECK_IMAGE_CODE_FAILURE, SEND_PHONE_CODE_FAILURE -> {

                Toast.makeText(
                        AppContext.context,
                        getString(R.string.code_check_failure),
                        Toast.LENGTH_SHORT
                ).show()
                val savedUser = UserDao.getSavedUser() ?: return
                val phone = savedUser.phone ?: return
                loginViewModel.imageCode(phone, this@ModifyEmailFragment, GET_IMAGE_CODE_ACTION)
            }
        }
    }

    override fun error(action: Int, data: Any, bundle: Bundle?) {
        // Only a failed SMS send reaches the user. Every other error is expected to carry a
        // Throwable and is only logged; the template prints "null" when the throwable has no
        // cause.
        if (action == SEND_PHONE_CODE_ERROR) {
            Toast.makeText(AppContext.context, getString(R.string.code_check_error), Toast.LENGTH_SHORT)
                    .show()
        } else {
            data as Throwable
            Log.e(this.javaClass.name, "error: ${data.cause?.message}")
        }
    }
}
