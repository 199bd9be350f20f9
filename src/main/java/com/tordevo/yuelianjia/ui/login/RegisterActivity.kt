/*
 * Drives a phone-number registration screen. Four text fields are rechecked on every edit, and the
 * register button is enabled only while the username, phone, password and SMS code checks all
 * pass. Getting an SMS code is a chain of steps: request an image captcha, show it in a dialog,
 * check what the user types, send the SMS, then run a 60-second countdown through `time`. The
 * activity is the HttpCallback for every LoginViewModel request, and each result constant in
 * success, failure or error either updates the UI or starts the next request. A successful
 * registration stores the user through UserDao, binds the device's ANDROID_ID to the saved user
 * id, and replaces the task with RegisterSuccessActivity.
 */
package com.tordevo.yuelianjia.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.tordevo.yuelianjia.AGREEMENT_URL
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_ACTION
import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.CHECK_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.GET_IMAGE_CODE_ACTION
import com.tordevo.yuelianjia.GET_IMAGE_CODE_FAILURE
import com.tordevo.yuelianjia.GET_IMAGE_CODE_SUCCESS
import com.tordevo.yuelianjia.PRIVACY_URL
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.REGISTER_ACTION
import com.tordevo.yuelianjia.REGISTER_FAILURE
import com.tordevo.yuelianjia.REGISTER_SUCCESS
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ACTION
import com.tordevo.yuelianjia.SEND_PHONE_CODE_ERROR
import com.tordevo.yuelianjia.SEND_PHONE_CODE_FAILURE
import com.tordevo.yuelianjia.SEND_PHONE_CODE_SUCCESS
import com.tordevo.yuelianjia.checkCode
import com.tordevo.yuelianjia.checkPassword
import com.tordevo.yuelianjia.checkPhone
import com.tordevo.yuelianjia.databinding.ActivityRegisterBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.UploadResponse
import com.tordevo.yuelianjia.logic.model.UserResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.WebActivity
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.ImageCodeDialog

/**
 * Registration screen that also serves as the HttpCallback for each LoginViewModel request it
 * makes, so every request's outcome comes back into the three callback methods below.
 */
class RegisterActivity : BaseActivity(), HttpCallback {

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * A single captcha dialog is reused for the whole screen; later captcha images are drawn into
     * it instead of into a new dialog.
     */
    private lateinit var imageCodeDialog: ImageCodeDialog
    // Seconds left before another code may be asked for; 0 while no countdown runs
    @Volatile private var time = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the ViewModel comes from ViewModelProvider, it is kept across configuration
        // changes of this activity.
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())[LoginViewModel::class.java]

        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val username = binding.username
        val password = binding.password
        val phone = binding.phone
        val register = binding.register

        imageCodeDialog = ImageCodeDialog(this)

        // Confirm sends the typed captcha, together with the current phone field, for checking.
        // Refresh asks for a new image only while the phone number still passes its check. Cancel
        // does nothing.
        imageCodeDialog.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                loginViewModel.checkImageCode(data as String, binding.phone.text.toString(), this@RegisterActivity, CHECK_IMAGE_CODE_ACTION)
            }

            override fun refresh(action: Int, data: Any) {
                if (checkPhone(binding.phone.text.toString(), binding.phoneError)) {
                    loginViewModel.imageCode(phone.text.toString(), this@RegisterActivity, GET_IMAGE_CODE_ACTION)
                }
            }

            override fun cancel(action: Int, data: Any) {

            }
        })

        // The username, phone, password and code fields each have a watcher that shows their clear
        // button while the field has text and then recomputes whether the register button is
        // enabled.
        username.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearUsername.visibility = View.VISIBLE
                    } else {
                        binding.clearUsername.visibility = View.GONE
                    }
                }
                // The && chain stops at the first check that fails, so later checks do not run and
                // their error labels are not refreshed. Each watcher orders the checks
                // differently, so which error labels update depends on which field was edited.
                register.isEnabled = checkUsername() && checkPhone(binding.phone.text.toString(),
                    binding.phoneError) && checkPassword(binding.password.text.toString(), binding.passwordError) && checkCode(
                    binding.code.text.toString(), binding.codeError)

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        phone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearPhone.visibility = View.VISIBLE
                    } else {
                        binding.clearPhone.visibility = View.GONE
                    }
                }

                // Code sending is enabled only while the phone number passes its check and no
                // countdown runs.
                binding.getCode.isEnabled = checkPhone(binding.phone.text.toString(),
                    binding.phoneError) && time == 0

                // This watcher runs the phone check first, so the phone error label is always
                // refreshed while this field is being edited.
                register.isEnabled = checkPhone(binding.phone.text.toString(),
                    binding.phoneError) && checkUsername() && checkPassword(binding.password.text.toString(), binding.passwordError) && checkCode(
                    binding.code.text.toString(), binding.codeError)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        password.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearPassword.visibility = View.GONE
                    }
                }
                register.isEnabled = checkPassword(binding.password.text.toString(),
                    binding.passwordError) && checkUsername() && checkPhone(binding.phone.text.toString(), binding.phoneError) && checkCode(
                    binding.code.text.toString(), binding.codeError)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearCode.visibility = View.VISIBLE
                    } else {
                        binding.clearCode.visibility = View.GONE
                    }
                }

                register.isEnabled = checkCode(binding.code.text.toString(),
                    binding.codeError) && checkUsername() && checkPhone(binding.phone.text.toString(), binding.phoneError) && checkPassword(
                    binding.password.text.toString(), binding.passwordError)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // After a registration attempt, taps are ignored for about 1.2 s. A background thread
        // sleeps and then restores clickability on the UI thread, so fast repeated taps cannot
        // send several register requests.
        register.setOnClickListener {
            register()
            register.isClickable = false
            Thread{
                SystemClock.sleep(1200)
                runOnUiThread {
                    register.isClickable = true
                }
            }.start()
        }

        binding.clearUsername.setOnClickListener {
            username.text = Editable.Factory.getInstance().newEditable("")
        }

        // The whole eye row forwards its tap to the checkbox. performClick toggles the checkbox
        // and then runs its listener below.
        binding.eyeLine.setOnClickListener {
            binding.eye.performClick()
        }

        binding.eye.setOnClickListener {
            // Checked shows the password as plain text, and unchecked masks it again. Only the
            // transformation changes; the field's text stays the same.
            if (findViewById<CheckBox>(R.id.eye).isChecked) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()  //显示密码

            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()  //隐藏密码
            }
        }

        // Tapping the row flips the remember-password checkbox. Its state is read only after
        // registration succeeds.
        binding.rememberPasswordLine.setOnClickListener {
            binding.rememberPassword.isChecked = !binding.rememberPassword.isChecked
        }

        // Registers the same clear action as before; the later listener replaces the earlier one
        // on this view.
        binding.clearUsername.setOnClickListener {
            username.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.clearPhone.setOnClickListener {
            phone.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.clearPassword.setOnClickListener {
            password.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.clearCode.setOnClickListener {
            binding.code.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.getCode.setOnClickListener {
            getCode()
        }
        // The privacy and agreement links both open WebActivity, passing a page title and a URL as
        // extras.
        binding.privacy.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.privacy_title))
            intent.putExtra("url", PRIVACY_URL)
            startActivity(intent)
        }

        binding.agreement.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", getString(R.string.agreement_title))
            intent.putExtra("url", AGREEMENT_URL)
            startActivity(intent)
        }

        // The read-agreement row forwards its tap to the checkbox that register() requires to be
        // checked.
        binding.readLine.setOnClickListener {
            binding.read.performClick()
        }

        // Closes this screen, returning to whatever activity lies beneath it.
        binding.login.setOnClickListener {
            finish()
        }
    }

    /**
     * The error label is cleared first so a stale message disappears. An empty username is the
     * only failing case, so a single character such as "a" already passes.
     */
    private fun checkUsername(): Boolean {
        binding.usernameError.text = ""
        if (binding.username.text.length < 1) {
            binding.usernameError.text =
                "*" + getString(R.string.register_username_check)
            return false
        }
        return true
    }

    /**
     * Registration first needs the agreement box to be ticked, and only then runs all four field
     * checks. If a check fails, no request is made and the error labels explain why. The agreement
     * flag passed to the request is therefore always true.
     */
    fun register() {
        if (!findViewById<CheckBox>(R.id.read).isChecked) {
            Toast.makeText(AppContext.context, getString(R.string.user_agree_check), Toast.LENGTH_SHORT).show()
        } else {
            if (checkUsername() && checkPhone(binding.phone.text.toString(), binding.phoneError) && checkPassword(binding.password.text.toString(), binding.passwordError) && checkCode(binding.code.text.toString(),
                    binding.codeError)) {
                // The loading indicator stays visible until a REGISTER_SUCCESS, REGISTER_FAILURE
                // or error callback hides it.
                findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
                loginViewModel.register(binding.username.text.toString(), binding.password.text.toString(),
                    binding.phone.text.toString(), binding.code.text.toString(), findViewById<CheckBox>(R.id.read).isChecked,
                    this, REGISTER_ACTION)
            }
        }
    }

    /**
     * First step of the SMS flow. It requests an image captcha rather than the SMS itself, and
     * only for a phone number that passes its check.
     */
    private fun getCode() {
        if (checkPhone(binding.phone.text.toString(),
                binding.phoneError)) {
            loginViewModel.imageCode(binding.phone.text.toString(), this, GET_IMAGE_CODE_ACTION)
        }
    }

    /**
     * Branches on the result constant and ignores any constant it does not list.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            REGISTER_SUCCESS -> {
                binding.loading.visibility = View.GONE
                val userData = (data as UserResponse).data
                val userItem = userData?.items

                if (userItem != null) {
                    // The user is saved before the form password is copied onto userItem.
                    UserDao.saveUser(userItem)
                }

                // Any previously remembered login is cleared first, so only this new account can
                // be remembered.
                UserDao.cleanRemember()

                userItem?.password = binding.password.text.toString()
                // The remembered entry includes the password taken from the form, set on userItem
                // just above.
                if(binding.rememberPassword.isChecked) {
                    if (userItem != null) {
                        UserDao.rememberPassword(userItem)
                    }
                }else {
                    UserDao.cleanRemember()
                }

                // The bind uses the user read back from UserDao, not userItem, and is skipped when
                // no user is saved or it has no id.
                val savedUser = UserDao.getSavedUser()
                if(savedUser !=null) {
                    savedUser.id?.let {
                        val androidId =
                            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
                        loginViewModel.bindPhoneToken(androidId,
                            it, this, BIND_PHONE_TOKEN_ACTION)
                    }
                }

                val intent = Intent(this, RegisterSuccessActivity::class.java)
                intent.putExtra("user", userItem)
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so pressing
                // Back on the success screen does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
            GET_IMAGE_CODE_SUCCESS -> {
                // A refreshed captcha reuses the open dialog instead of opening it again.
                if (!imageCodeDialog.isShowing) {
                    imageCodeDialog.show()
                }

                // If the response has no data or no image, the dialog stays open showing its
                // previous image.
                val image = (data as UploadResponse).data?: return
                val base64 = image.items?: return
                imageCodeDialog.setImage(base64)
            }
            CHECK_IMAGE_CODE_SUCCESS -> {
                // The dialog is closed before the image code is read. If the bundle has no
                // "image_code", it returns without sending an SMS, and the dialog stays closed.
                imageCodeDialog.dismiss()
                //正式获取短信验证码
                val imageCode = bundle?.getString("image_code")?:return
                loginViewModel.sendCode(binding.phone.text.toString(), imageCode, this, SEND_PHONE_CODE_ACTION)
            }
            SEND_PHONE_CODE_SUCCESS -> {
                //发送成功
                Toast.makeText(AppContext.context, getString(R.string.send_code_successfully), Toast.LENGTH_SHORT).show()
                //发送成功后，对按钮进行处理不可再点击，有60秒倒计时
                binding.getCode.isEnabled = false
                binding.getCode.background = binding.getCode.resources.getDrawable(R.drawable.shape_main_button_11)
                // Set before the thread starts, so the phone watcher keeps getCode disabled while
                // the countdown runs.
                time = 60
                // The countdown runs on its own thread. Each tick posts the label update to the UI
                // thread and then sleeps for 1 s.
                Thread {
                    // Ends early once the screen is closing
                    while (time > 0 && !isFinishing) {
                        // The value is copied into a local so each posted block shows the count at
                        // the time it was posted, not whatever time holds when the block runs.
                        val left = --time
                        runOnUiThread {
                            // The count is decremented before the block is posted, so the labels
                            // read (59) down to (0) over about 60 s.
                            binding.getCode.text = getString(R.string.send_code_again) + "($left)"
                        }
                        SystemClock.sleep(1000)
                    }
                    // Runs whether the count reaches 0 or the loop stops early because the screen
                    // is finishing. In the early case time is left above 0.
                    runOnUiThread {
                        binding.getCode.isEnabled = true
                        binding.getCode.text = getString(R.string.send_code_again)
                        // The enabled background replaces the disabled one set when the countdown
                        // started.
                        binding.getCode.background = resources.getDrawable(R.drawable.shape_main_button_12)

                    }

                }.start()

            }
        }
    }

    /**
     * Registration and captcha-request failures show the server's message. The two code-check
     * failures use a fixed string instead.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            REGISTER_FAILURE -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(AppContext.context, (data as UserResponse).message, Toast.LENGTH_SHORT).show()
            }
            GET_IMAGE_CODE_FAILURE -> {
                Toast.makeText(AppContext.context, (data as UploadResponse).message, Toast.LENGTH_SHORT).show()
            }
            // A rejected captcha or failed SMS send restarts the chain from getCode. If the phone
            // still passes its check, a new captcha image reopens the dialog.
            CHECK_IMAGE_CODE_FAILURE, SEND_PHONE_CODE_FAILURE -> {
                Toast.makeText(AppContext.context, getString(R.string.code_check_failure), Toast.LENGTH_SHORT).show()
                getCode()
            }
        }
    }

    /**
     * Every error hides the loading indicator. A send-code error gets its own message, and any
     * other action gets the generic network message.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            SEND_PHONE_CODE_ERROR -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(AppContext.context, getString(R.string.code_check_error), Toast.LENGTH_SHORT).show()
            }
            else -> {
                binding.loading.visibility = View.GONE
                Toast.makeText(AppContext.context, getString(R.string.net_error), Toast.LENGTH_SHORT).show()
                // Only the message of the throwable's cause is logged. With no cause, the log
                // shows "null".
                Log.e(this.javaClass.name, "error: ${(data as Throwable).cause?.message}")
            }
        }
    }
}
