/*
 * Shows a fixed-size dialog with a web page in a WebView and two buttons, cancel and agree. Both
 * buttons report to the DialogCallback passed to setCallback and then dismiss the dialog. Cancel
 * calls cancel(0, 0) and agree calls confirm(0, 0), so the host tells them apart only by which
 * method fires. If no callback has been set, either button just closes the dialog without
 * notifying anyone.
 */
package com.tordevo.yuelianjia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tordevo.yuelianjia.R
import com.tordevo.yuelianjia.databinding.DialogPrivateAgreenBinding

class PrivateAgreeDialog(context: Context) : Dialog(context) {

    private var _binding: DialogPrivateAgreenBinding? = null

    private val binding: DialogPrivateAgreenBinding
        get() = _binding!!

    private var callback: DialogCallback? = null

    private var tag : Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DialogPrivateAgreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Installing a WebViewClient keeps links tapped in the page inside this WebView, so they
        // don't open an external browser.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    view.loadUrl(url)
                    return false
                }
                return false
            }
        }

        // The page starts loading as soon as the dialog is created, before it is shown.
        binding.webView.loadUrl("https://www.vendor.example/privacy_policy/")

        // 取消按钮
        binding.cancel.setOnClickListener {
            callback?.cancel(0, 0)
            dismiss()
        }

        // 验证
        binding.start.setOnClickListener {
            callback?.confirm(0,0)
            dismiss()
        }

        window?.apply {
            // The size is fixed at dp_300 by dp_450. The transparent window background leaves only
            // the layout's own background visible.
            setLayout(context.resources.getDimension(R.dimen.dp_300).toInt(), context.resources.getDimension(R.dimen.dp_450).toInt())
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes?.apply {
                gravity = Gravity.CENTER
            }
        }

    }

    fun setTag(tag: Int) {
        this.tag = tag
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }
}
