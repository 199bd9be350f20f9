/*
 * Shows a web page full screen, taking the URL and header title from intent extras. JavaScript and
 * DOM storage are switched on, links open inside the same WebView, and Back steps through the
 * WebView history before the activity closes.
 */
package com.tordevo.yuelianjia.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tordevo.yuelianjia.BaseActivity
import com.tordevo.yuelianjia.databinding.ActivityWebBinding

class WebActivity : BaseActivity() {

    private lateinit var binding: ActivityWebBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the layout to extend under the navigation bar.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val web=binding.web
        // Both extras may be missing. With no url nothing is loaded, and title is assigned as it
        // arrives.
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        // 重写此方法表明点击网页里面的链接 还是在当前的webview里跳转，不跳到浏览器那边
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    view.loadUrl(url);
                }

                return false
            }
        }

        val webSettings:WebSettings=web.getSettings() //设置支持javascript脚本
        webSettings.javaScriptEnabled = true //设置是否能够执行JavaScript脚本
        webSettings.domStorageEnabled = true

        web.canGoBack()
        web.canGoForward()
        // Loads the first page only after the client and settings above are in place, so they
        // apply from the start.
        if (url != null) {
            web.loadUrl(url);
        }

        binding.title.text = title
        // The header's back button closes the activity at once and skips the WebView history.
        binding.back.setOnClickListener {
            finish()
        }
    }


    /**
     * For example, after following two links, Back returns twice through the history and closes on
     * the third press.
     */
    override fun onBackPressed() {
        if (binding.web.canGoBack()) {
            binding.web.goBack(); // goBack()表示返回WebView的上一页面
        } else{
            finish()
        }
    }
}
