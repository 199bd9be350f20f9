package com.tordevo.yuelianjia

import android.content.Intent
import android.os.Bundle
import com.tordevo.yuelianjia.logic.dao.UserDao
import com.tordevo.yuelianjia.ui.dialog.DialogCallback
import com.tordevo.yuelianjia.ui.dialog.PrivateAgreeDialog
import com.tordevo.yuelianjia.ui.login.LoginActivity

/**
 * Start screen: asks for the privacy agreement until the user agrees (cancel leaves the app),
 * then opens the main screen for a saved user, else the login screen.
 */
class LauncherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        if (UserDao.isAgree()) {
            start()
            return
        }
        val dialog = PrivateAgreeDialog(this)
        dialog.setCancelable(false)
        dialog.setCallback(object : DialogCallback {
            override fun confirm(action: Int, data: Any) {
                UserDao.setAgree(true)
                start()
            }

            override fun refresh(action: Int, data: Any) {}

            override fun cancel(action: Int, data: Any) {
                finish()
            }
        })
        dialog.show()
    }

    private fun start() {
        val next = if (UserDao.getSavedUser() != null) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
