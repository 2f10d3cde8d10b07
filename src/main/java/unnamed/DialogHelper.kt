/*
 * openWebPage puts a new SmartWebView into a full-screen dialog, shows the dialog, and only then
 * loads the URL into the view.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import com.brimelor.wallpaper.base.SmartWebView

/**
 * 全屏弹窗打开网页：协议、免责声明
 */
object DialogHelper {

    fun openWebPage(context: Context, url: String) {
        val webView = SmartWebView<Any>(context)
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(webView)
            show()
        }
        webView.loadUrl(url)
    }
}
