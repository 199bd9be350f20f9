/*
 * Validates registration form input. Each check first clears its error TextView, then on failure
 * writes "*" plus a localized message and returns false. It needs AppContext.context, so it must
 * run after the application is created.
 */
package com.tordevo.yuelianjia

import android.widget.TextView

fun checkPhone(phone: String, phoneError: TextView): Boolean {
    // matches() needs the whole string, so only exactly 11 digits with a listed prefix pass:
    // "13912345678" passes, "12012345678" fails. Longer input gets the format message.
    val regex = Regex("^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}")
    phoneError.text = ""
    if (phone.length < 11) {
        phoneError.text = "*${AppContext.context.getString(R.string.register_phone_check_empty)}"
        return false
    } else if (!phone.matches(regex)) {
        phoneError.text = "*${AppContext.context.getString(R.string.register_phone_check_format)}"
        return false
    } else {
        return true
    }
}

fun checkPassword(password: String, passwordError: TextView): Boolean {
    // Requires 8–20 characters from \w (which includes underscore) plus the listed symbols. The
    // lookahead rejects all-digit, all-letter or all-symbol strings: "abc12345" passes, "abcdefgh"
    // fails.
    val regex = Regex("(?!^(\\d+|[a-zA-Z]+|[,.~!@#\$%^&*?]+)\$)^[\\w~!@#\$%^&*?]{8,20}\$")
    passwordError.text = ""
    if (password.matches(regex)) {
        return true
    } else {
        passwordError.text = "*" + AppContext.context.getString(R.string.register_password_check)
        return false
    }
}

fun checkCode(code: String, codeError: TextView): Boolean {
    codeError.text = ""
    // Only length is checked, so any 4 or more characters pass, digits or not.
    if (code.length < 4) {
        codeError.text = "*${AppContext.context.getString(R.string.register_code_check_empty)}"
        return false
    } else {
        return true
    }
}
