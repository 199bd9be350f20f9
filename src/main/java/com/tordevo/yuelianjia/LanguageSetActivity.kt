/*
 * Lets the user pick the app language from four rows, then sends them back into the app. Each row
 * asks MultiLanguageUtil to switch to its own mode, stores either "en" or "zh_CN" in
 * AppContext.language based on the locale the library then reports, and calls start(). start()
 * reads boolean extras from the launching intent to choose where to go: MainActivity when opened
 * from settings, LoginActivity when opened from login. With neither extra set, nothing is launched
 * and this screen stays open.
 */
package com.tordevo.yuelianjia

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.finddreams.languagelib.MultiLanguageUtil
import com.tordevo.yuelianjia.ui.login.LoginActivity

class LanguageSetActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_set)

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.language_auto).setOnClickListener {
            MultiLanguageUtil.getInstance().updateLanguage(this,0)
            // The stored value comes from the locale the library reports after the update, not
            // from the tapped row. Any result whose language is not "en", including the Hong Kong
            // row, is therefore saved as "zh_CN".
            AppContext.language = if (MultiLanguageUtil.getInstance().getLanguageLocale(AppContext.context).language == "en") {
                "en"
            } else {
                "zh_CN"
            }
            start()
        }
        findViewById<LinearLayout>(R.id.language_zh).setOnClickListener {
            MultiLanguageUtil.getInstance().updateLanguage(this,2)
            AppContext.language = if (MultiLanguageUtil.getInstance().getLanguageLocale(AppContext.context).language == "en") {
                "en"
            } else {
                "zh_CN"
            }
            start()
        }

        findViewById<LinearLayout>(R.id.language_zh_hk).setOnClickListener {
            MultiLanguageUtil.getInstance().updateLanguage(this,3)
            AppContext.language = if (MultiLanguageUtil.getInstance().getLanguageLocale(AppContext.context).language == "en") {
                "en"
            } else {
                "zh_CN"
            }
            start()
        }


        findViewById<LinearLayout>(R.id.language_en).setOnClickListener {
            MultiLanguageUtil.getInstance().updateLanguage(this,1)
            AppContext.language = if (MultiLanguageUtil.getInstance().getLanguageLocale(AppContext.context).language == "en") {
                "en"
            } else {
                "zh_CN"
            }
            start()
        }
    }

    fun start() {
        // "setting_language" is checked before "login_language", so when both are true only
        // MainActivity is started. The clear flags drop the existing activities so the relaunched
        // screen is built again.
        if (intent.getBooleanExtra("setting_language",false)){
            val intent = Intent(this,MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }else if (intent.getBooleanExtra("login_language",false)){
            val intent = Intent(this,LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }
}
