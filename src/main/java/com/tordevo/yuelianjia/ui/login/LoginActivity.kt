/*
 * Runs the login screen. It fills the fields from any remembered user and keeps the login button
 * enabled only while both fields pass validation. It then sends phone, password and agreement flag
 * to LoginViewModel.login, passing itself as the HttpCallback. Results return through success,
 * failure or error, keyed by action codes. On success the user is saved through UserDao,
 * remembered or forgotten according to the checkbox, and the device's ANDROID_ID is bound to the
 * saved user's id before MainActivity replaces this screen.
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
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tordevo.yuelianjia.AGREEMENT_URL
import com.tordevo.yuelianjia.AppContext
import com.tordevo.yuelianjia.BIND_PHONE_TOKEN_ACTION
import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.LOGIN_ACTION
import com.tordevo.yuelianjia.LOGIN_ERROR
import com.tordevo.yuelianjia.LOGIN_FAILURE
import com.tordevo.yuelianjia.LOGIN_SUCCESS
import com.tordevo.yuelianjia.LanguageSetActivity
import com.tordevo.yuelianjia.MainActivity
import com.tordevo.yuelianjia.PRIVACY_URL
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.checkPassword
import com.tordevo.yuelianjia.databinding.ActivityLoginBinding
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.logic.model.UserResponse
import com.tordevo.yuelianjia.logic.network.HttpCallback
import com.tordevo.yuelianjia.ui.WebActivity

/**
 * Implements HttpCallback so the view model can report request results back to this activity by
 * action code.
 */
class LoginActivity : BaseActivity(), HttpCallback {

    /**
     * Both lateinit fields are assigned at the top of onCreate, before any listener that reads
     * them can fire.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val usernameEditText = binding.username
        val passwordEditText = binding.password

        binding.language.setOnClickListener {
            val intent = Intent(this, LanguageSetActivity::class.java)
            intent.putExtra("login_language", true)
            startActivity(intent)
        }

        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        // LiveData only delivers to a lifecycle observer once the activity is started, so the
        // fill-in runs after the text watchers below are attached. Those watchers then update the
        // clear icons and the login button for the restored text; a null value leaves the fields
        // untouched.
        loginViewModel.checkRemember()
        loginViewModel.rememberUser.observe(this, Observer {
            if (it != null) {
                usernameEditText.text = Editable.Factory.getInstance().newEditable(it.phone)
                passwordEditText.text = Editable.Factory.getInstance().newEditable(it.password)
                this.findViewById<CheckBox>(R.id.remember_password).isChecked = true
            }
        })

        // Returning false leaves the editor action unconsumed, so the keyboard's default Done
        // handling still runs after login() starts.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login()
            }
            false
        }

        passwordEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon is shown only for non-empty text; a null sequence leaves its
            // visibility as it was.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearPassword.visibility = View.VISIBLE
                    } else {
                        binding.clearPassword.visibility = View.GONE
                    }
                }
                // Like the username watcher, this one checks both fields.
                binding.login.isEnabled =
                    checkPassword(binding.password.text.toString(), binding.passwordError) && checkUsername()
            }

        })

        usernameEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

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
                // With && short-circuiting, checkUsername runs first here, and when it fails
                // checkPassword is skipped, so passwordError is not refreshed on that keystroke;
                // the password watcher has the opposite order.
                binding.login.isEnabled = checkUsername() &&
                        checkPassword(binding.password.text.toString(), binding.passwordError)
            }

        })

        binding.login.setOnClickListener {
            login()
        }

        // The row forwards taps with performClick so the eye checkbox toggles and its own listener
        // below still runs.
        binding.eyeLine.setOnClickListener {
            binding.eye.performClick()
        }

        // Checked shows the password as plain text; unchecked masks it again.
        binding.eye.setOnClickListener {
            if (this.findViewById<CheckBox>(R.id.eye).isChecked) {
                passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // The row flips the checkbox state directly; nothing listens to rememberPassword, and its
        // state is only read when a login succeeds.
        binding.rememberPasswordLine.setOnClickListener {
            binding.rememberPassword.isChecked = !binding.rememberPassword.isChecked
        }

        binding.readLine.setOnClickListener {
            binding.read.performClick()
        }

        // Replacing the text fires the username watcher, which hides this icon and disables the
        // login button.
        binding.clearUsername.setOnClickListener {
            usernameEditText.text = Editable.Factory.getInstance().newEditable("")
        }
        binding.clearPassword.setOnClickListener {
            passwordEditText.text = Editable.Factory.getInstance().newEditable("")
        }

        binding.register.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }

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

        binding.forget.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Reached from the button and from the keyboard Done action; the latter can call it even while
     * the button is disabled, and only the agreement and password checks run here.
     */
    private fun login() {
        // Without the agreement box ticked, a hint is shown and the request is not sent.
        if (!binding.read.isChecked) {
            Toast.makeText(
                AppContext.context,
                getString(R.string.user_agree_check),
                Toast.LENGTH_SHORT
            ).show()
            // Block repeated taps for a moment while the agreement hint is shown
            binding.login.isClickable = false
            // The background thread waits 1200 ms, then posts back to the UI thread, because the
            // view may only be changed from there.
            Thread {
                SystemClock.sleep(1200)
                runOnUiThread {
                    binding.login.isClickable = true
                }
            }.start()
            return
        }
        // checkPassword also writes its message into passwordError, so a failed check is visible
        // to the user.
        if (!checkPassword(binding.password.text.toString(), binding.passwordError)) {
            return
        }
        // Past the early return above, the agreement box is ticked here, so the third argument
        // sent is "true".
        if (binding.read.isChecked) {
            this.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
            // The spinner shown just before is hidden again by each of the three callbacks below
            // when their login action code arrives.
            loginViewModel.login(
                this.findViewById<EditText>(R.id.username).text.toString(),
                this.findViewById<EditText>(R.id.password).text.toString(),
                if (this.findViewById<CheckBox>(R.id.read).isChecked) "true" else "false",
                this,
                LOGIN_ACTION
            )
        }
    }

    /**
     * Clears the previous message first, so a stale error disappears once the field is non-empty;
     * only an empty field fails.
     */
    private fun checkUsername(): Boolean {
        binding.usernameError.text = ""
        if (binding.username.text.length < 1) {
            binding.usernameError.text = "*${getString(R.string.register_username_check)}"
            return false
        }
        return true
    }

    /**
     * Only LOGIN_SUCCESS is acted on; any other action code, such as a reply to the token binding,
     * is ignored.
     */
    override fun success(action: Int, data: Any, bundle: Bundle?) {
        when (action) {
            LOGIN_SUCCESS -> {
                this.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                // If the response carries no items, nothing is saved and the remember state is
                // left unchanged.
                val result = (data as UserResponse).data?.items
                result?.let {
                    // The typed password overwrites the one in the response, so the saved and
                    // remembered user hold what was entered.
                    it.password = binding.password.text.toString()
                    UserDao.saveUser(it)
                    if (binding.rememberPassword.isChecked) {
                        UserDao.rememberPassword(it)
                    } else {
                        UserDao.cleanRemember()
                    }
                }
                // The user is read back from UserDao; when nothing was saved above, whatever user
                // UserDao already held is used, and a missing id skips the binding.
                UserDao.getSavedUser()?.let {
                    it.id?.let { id ->
                        val token = Settings.Secure.getString(
                            contentResolver, Settings.Secure.ANDROID_ID
                        )
                        // The bind request is only started; the activity finishes right after,
                        // without waiting for its result.
                        loginViewModel.bindPhoneToken(
                            token,
                            id,
                            this,
                            BIND_PHONE_TOKEN_ACTION
                        )
                    }
                }
                // finish() removes the login screen, so Back from MainActivity does not return
                // here.
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

    }

    /**
     * The message shown comes from the server's UserResponse.
     */
    override fun failure(action: Int, data: Any, bundle: Bundle?) {
        if (action == LOGIN_FAILURE) {
            this.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            Toast.makeText(AppContext.context, (data as UserResponse).message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Transport errors get a generic network message instead of server text.
     */
    override fun error(action: Int, data: Any, bundle: Bundle?) {
        if (action == LOGIN_ERROR) {
            this.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
            Toast.makeText(AppContext.context, getString(R.string.net_error), Toast.LENGTH_SHORT).show()
        }
    }
}
