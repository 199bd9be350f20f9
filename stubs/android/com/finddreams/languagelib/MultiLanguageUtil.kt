// Stand-in for the MultiLanguageUtil class of the finddreams "languagelib" library, which no
// registry here serves. It keeps the language the user chose (0 follows the system, 1 English,
// 2 simplified Chinese, 3 traditional Chinese) and applies its Locale to a Context.
package com.finddreams.languagelib

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class MultiLanguageUtil private constructor() {

    private var systemLocale: Locale = Locale.getDefault()

    fun saveSystemCurrentLanguage(context: Context?) {
        context ?: return
        systemLocale = context.resources.configuration.locales[0]
    }

    fun updateLanguage(context: Context, languageType: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt(SAVE_LANGUAGE, languageType).apply()
        // Only the application's resources, as the library does: changing an activity's own
        // configuration in place would also change the cached resources that later activities in
        // the same language reuse.
        setConfiguration(context.applicationContext)
    }

    fun getLanguageLocale(context: Context?): Locale =
        when (context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getInt(SAVE_LANGUAGE, 0)) {
            1 -> Locale.ENGLISH
            2 -> Locale.SIMPLIFIED_CHINESE
            3 -> Locale.TRADITIONAL_CHINESE
            else -> systemLocale
        }

    @Suppress("DEPRECATION")
    fun setConfiguration(context: Context?) {
        context ?: return
        val locale = getLanguageLocale(context)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocales(LocaleList(locale))
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    companion object {
        private const val PREFS = "language_setting"
        private const val SAVE_LANGUAGE = "save_language"
        private val instance = MultiLanguageUtil()

        @JvmStatic
        fun getInstance(): MultiLanguageUtil = instance

        @JvmStatic
        fun attachBaseContext(context: Context): Context {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocales(LocaleList(instance.getLanguageLocale(context)))
            return context.createConfigurationContext(configuration)
        }
    }
}
