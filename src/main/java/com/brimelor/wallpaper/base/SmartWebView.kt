/*
 * Wraps a WebView inflated from layout_smart_web_view, with JavaScript, zoom and default caching
 * turned on, and makes the back key walk back through page history. Construction inflates the
 * layout, then configures the WebView it found, then registers a key listener. Every public method
 * forwards to webView and does nothing while it is null.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppConfig

class SmartWebView<E> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    var webView: WebView? = null

    /**
     * Order matters: configureWebView works on webView, which stays null until inflateLayout has
     * run, so swapping them leaves the WebView unconfigured.
     */
    init {
        inflateLayout()
        configureWebView()
        setupKeyListener()
    }

    private fun setupKeyListener() {
        // From API 28, back presses are taken as unhandled key events through ViewCompat; older
        // versions fall back to a plain OnKeyListener on this layout.
        if (Build.VERSION.SDK_INT >= 28) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    /**
     * While history exists, it consumes both the down and the up of a back press but navigates
     * only on up, so one press goes back one page. With no history it returns false and the press
     * passes on.
     */
    private fun handleBackKey(event: KeyEvent?): Boolean {
        return event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack().also {
            if (it && event.action == KeyEvent.ACTION_UP) {
                goBack()
            }
        }
    }

    private fun createChromeClient(): WebChromeClient = WebChromeClient()

    private fun createWebViewClient(): WebViewClient = WebViewClient()

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()

            settings.apply {
                applySettings(this)
            }

            // Remote debugging of the page contents follows AppConfig.isDebug().
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).apply {
            inflate(
                R.layout.layout_smart_web_view,
                this@SmartWebView
            )
            webView = findViewById(R.id.wb)
        }
    }

    private fun applySettings(webSettings: WebSettings) {
        webSettings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(any: Any, name: String) {
        webView?.addJavascriptInterface(any, name)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack() = webView?.canGoBack() == true
}
