/*
 * Lets the user change their password on a screen with three fields: the current password, the new
 * one and a confirmation. Each field's text watcher reruns all three checks to enable or disable
 * the start button, and modifyPassword runs the same checks before calling LoginViewModel. The
 * fragment passes itself as the HttpCallback with MODIFY_PASSWORD_ACTION and gets the result back
 * through success, failure or error, each keyed by an action code. onCreateView must run first,
 * because every listener and check reads the binding and view model it sets up.
 */
package com.tordevo.yuelianjia.ui.my.content

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BaseFragment
import com.tordevo.yuelianjia.MODIFY_PASSWORD_ACTION
import com.tordevo.yuelianjia.MODIFY_PASSWORD_ERROR
import com.tordevo.yuelianjia.MODIFY_PASSWORD_FAILURE
import com.tordevo.yuelianjia.MODIFY_PASSWORD_SUCCESS
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.checkPassword
import com.tordevo.yuelianjia.databinding.FragmentModifyPasswordBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.CommonResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.login.ForgetPasswordActivity
import com.tordevo.yuelianjia.ui.login.LoginViewModel
import com.tordevo.yuelianjia.ui.login.LoginViewModelFactory

/**
 * Shows results as toasts and reacts only to the three MODIFY_PASSWORD_* codes; any other action
 * code passed to the callbacks is ignored.
 */
class ModifyPasswordFragment: BaseFragment(), HttpCallback {
    private var _binding: FragmentModifyPasswordBinding? = null
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Throws if it is read before onCreateView has inflated the layout, so checks and listeners
     * rely on onCreateView having run first.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)
        _binding = FragmentModifyPasswordBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val originPassword = binding.originPassword
        val newPassword = binding.newPassword
        val comfirmPassword = binding.comfirmPassword
        binding.start.setOnClickListener {
            modifyPassword()
        }
        binding.forget.setOnClickListener {
            val intent = Intent(activity, ForgetPasswordActivity::class.java)
            // Tells ForgetPasswordActivity that it was opened from this screen.
            intent.putExtra("from_my_detail", true)
            startActivity(intent)
        }
        originPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A null s leaves the clear button as it was. The button state is rebuilt from all
            // three fields, because changing one field can make another one valid or invalid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearOriginPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearOriginPassword.visibility = View.GONE
                    }
                }
                // Because && short-circuits, a failing current-password check skips
                // checkNewPassword and checkConfirmPassword, so their error views are not updated
                // on this keystroke.
                binding.start.isEnabled =
                    checkPassword(
                        binding.originPassword.text.toString(),
                        binding.originPasswordError
                    ) && checkNewPassword() && checkConfirmPassword()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        newPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearNewPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearNewPassword.visibility = View.GONE
                    }
                }
                // The order is different from the other watchers, so the field being edited is
                // checked first and its error view is always updated. For example, a failing new
                // password stops the current-password check from running.
                binding.start.isEnabled =
                    checkNewPassword() && checkPassword(
                        binding.originPassword.text.toString(),
                        binding.originPasswordError
                    ) && checkConfirmPassword()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        comfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearConfirmPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearConfirmPassword.visibility = View.GONE
                    }
                }
                binding.start.isEnabled =
                    checkConfirmPassword() && checkNewPassword() && checkPassword(
                        binding.originPassword.text.toString(),
                        binding.originPasswordError
                    )
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.clearOriginPassword.setOnClickListener {
            // Setting an empty Editable fires this field's onTextChanged, which hides the clear
            // button and recomputes whether start is enabled.
            originPassword.text = Editable.Factory.getInstance().newEditable("")
        }
        binding.clearNewPassword.setOnClickListener {
            newPassword.text = Editable.Factory.getInstance().newEditable("")
        }
        binding.clearConfirmPassword.setOnClickListener {
            comfirmPassword.text = Editable.Factory.getInstance().newEditable("")
        }
        // Tapping the whole eye row forwards a click to the eye toggle, so its checked state flips
        // and its own listener below runs.
        binding.eye1Line.setOnClickListener {
            binding.eye1.performClick()
        }
        binding.eye2Line.setOnClickListener {
            binding.eye2.performClick()
        }
        binding.eye3Line.setOnClickListener {
            binding.eye3.performClick()
        }
        // When checked, HideReturnsTransformationMethod shows the password as plain text. When
        // unchecked, PasswordTransformationMethod masks it again.
        binding.eye1.setOnClickListener {
            if (binding.eye1.isChecked)
                originPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            else
                originPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.eye2.setOnClickListener {
            if (binding.eye2.isChecked)
                newPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            else
                newPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.eye3.setOnClickListener {
            if (binding.eye3.isChecked)
                comfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            else
                comfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        return root
    }

    /**
     * Passes only if checkPassword accepts the new password and it matches the confirmation. For
     * example, new "abc123" and confirmation "abc124" write the "different" message into
     * confirmPasswordError and return false.
     */
    private fun checkNewPassword(): Boolean {
        if (checkPassword(
                binding.newPassword.text.toString(),
                binding.newPasswordError
            )
        ) {
            if (binding.newPassword.text.toString() == binding.comfirmPassword.text.toString()) {
                return true
            }
            binding.confirmPasswordError.text =
                "*" + getString(R.string.password_two_password_different)
            return false
        }
        // Returns false when checkPassword rejects the new password; the match is not checked in
        // that case.
        return false
    }

    /**
     * Applies the same match rule as checkNewPassword, but it first checks the confirmation text
     * itself against confirmPasswordError.
     */
    private fun checkConfirmPassword(): Boolean {
        if (checkPassword(
                binding.comfirmPassword.text.toString(),
                binding.confirmPasswordError
            )
        ) {
            if (binding.newPassword.text.toString() == binding.comfirmPassword.text.toString()) {
                return true
            }
            binding.confirmPasswordError.text =
                "*" + getString(R.string.password_two_password_different)
            return false
        }
        return false
    }

    /**
     * Repeats the button's checks so that a click never submits fields that fail them. When any
     * check fails, nothing is sent.
     */
    private fun modifyPassword() {
        if (checkPassword(
                binding.originPassword.text.toString(),
                binding.originPasswordError
            ) && checkNewPassword() && checkConfirmPassword()
        ) {
            // With no saved user, user?.id.toString() becomes the string "null", which is sent as
            // the id.
            val user = UserDao.getSavedUser()
            loginViewModel.modifyPassword(
                user?.id.toString(),
                binding.originPassword.text.toString(),
                binding.newPassword.text.toString(),
                binding.comfirmPassword.text.toString(),
                this, MODIFY_PASSWORD_ACTION
            )
        }
    }

    /**
     * Hides the bottom navigation while this screen is shown. The cast requires the host activity
     * to be MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigationView()
    }

    /**
     * Brings the bottom navigation back once the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        (activity as MainActivity).showBottomNavigationView()
    }

    /**
     * On success, shows a toast and returns to the previous screen.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            MODIFY_PASSWORD_SUCCESS -> {
                Toast.makeText(AppContext.context, getString(R.string.success), Toast.LENGTH_SHORT)
                    .show()
                findNavController().navigateUp()
            }
        }
    }

    /**
     * On failure, shows the server's message. The cast assumes failure data for this action is
     * always a CommonResponse.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            MODIFY_PASSWORD_FAILURE -> Toast.makeText(
                AppContext.context,
                (data as CommonResponse).message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * On error, shows a generic error string instead of any detail from data.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            MODIFY_PASSWORD_ERROR -> Toast.makeText(
                AppContext.context,
                getString(R.string.error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
