package com.tordevo.yuelianjia

import android.widget.TextView

/** The receiver forms of CommonUtil's checks, as the reset-password screen calls them. */
fun String.checkPhone(phoneError: TextView) = checkPhone(this, phoneError)

fun String.checkPassword(passwordError: TextView) = checkPassword(this, passwordError)

fun String.checkCode(codeError: TextView) = checkCode(this, codeError)
