// Stand-in for LoadingDialog of the xiasuhuei321 "loadingdialog" library, which no registry here
// serves: a plain dialog that shows the loading text, then the success or failure text, and
// closes itself.
package com.xiasuhuei321.loadingdialog.view

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

class LoadingDialog(context: Context?) {

    private val dialog = Dialog(context!!)
    private val text = TextView(context)
    private var successText = ""
    private var failedText = ""

    init {
        val padding = (24 * context!!.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        dialog.setContentView(text)
    }

    fun setInterceptBack(intercept: Boolean) = apply { dialog.setCancelable(!intercept) }

    fun setLoadingText(loadingText: String) = apply { text.text = loadingText }

    fun setSuccessText(successText: String) = apply { this.successText = successText }

    fun setFailedText(failedText: String) = apply { this.failedText = failedText }

    fun show() = dialog.show()

    fun loadSuccess() = finish(successText)

    fun loadFailed() = finish(failedText)

    private fun finish(result: String) {
        text.text = result
        Handler(Looper.getMainLooper()).postDelayed({ if (dialog.isShowing) dialog.dismiss() }, 1000)
    }
}
