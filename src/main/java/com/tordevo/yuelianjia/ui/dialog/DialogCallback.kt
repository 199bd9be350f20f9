/*
 * Dialogs report confirm, refresh or cancel through it, each with an action code and a payload.
 */
package com.tordevo.yuelianjia.ui.dialog

interface DialogCallback {
    fun confirm(action: Int, data: Any)
    fun refresh(action: Int, data: Any)
    fun cancel(action: Int, data: Any)
}
