package com.tordevo.yuelianjia

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.finddreams.languagelib.MultiLanguageUtil

/**
 * Superclass of every activity: shows it in the language chosen through MultiLanguageUtil.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase))
    }
}
