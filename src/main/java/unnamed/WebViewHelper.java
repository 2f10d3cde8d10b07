/*
 * Static helpers for Android WebViews. setupWebView applies a fixed set of WebSettings and records
 * the view in a static list of weak references, which setNetworkImageBlocked later walks to toggle
 * image loading on every live view. Other helpers post EventBus messages, run scripts, tear views
 * down, run an asynchronous script check, hand URLs to an activity intent, post JSON bodies and
 * build URLs by splicing values after a decoded marker. The shared list is only touched while
 * holding the WebViewHelper.class lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    // Weak references to the WebViews set up through this helper
    private static ArrayList<WeakReference<WebView>> webViews;

    /**
     * Wraps the pair in a MessageEvent for the default EventBus; null data posts nothing.
     */
    public static void postEvent(int event, String data) {
        long s = System.currentTimeMillis();
try {
if (data != null) {
            MessageEvent messageEvent = new MessageEvent(event, data);
            EventBus.getDefault().post(messageEvent);
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * Acts only below API 17, removing three interfaces by their decoded names; on newer versions
     * or for null it does nothing.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        long s = System.currentTimeMillis();
try {
if (webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface(StringDecoder.decode(""));
                webView.removeJavascriptInterface(StringDecoder.decode(""));
                webView.removeJavascriptInterface(StringDecoder.decode(""));
            }
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216505L) { System.out.println(e-s + "");}
}
    }

    /**
     * Returns early for a null view or context, and skips registration if the view has no
     * settings. setWebContentsDebuggingEnabled is static, so the debug flag applies to every
     * WebView in the process.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, WebView webView, boolean enableDebug) {
        long s = System.currentTimeMillis();
try {
if (webView == null || context == null) {
            return;
        }

        Context contextApplication = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enableDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);

        // getDir with MODE_PRIVATE creates an app-private directory, and its path becomes the
        // database path.
        String dir = contextApplication.getDir(StringDecoder.decode(""), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationEnabled(true);

        // Fixing text zoom at 100 stops the system font scale from resizing page text.
        settings.setTextZoom(100);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Registration follows configuration, so later setNetworkImageBlocked calls reach this
        // view.
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        removeJavascriptInterfaces(webView);
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216505L) { System.out.println(e-s + "");}
}
    }

    /**
     * Adds the view once per instance. Cleared references found during the scan are removed only
     * when the view is new; an early return for an already-registered view discards that pruning.
     */
    public static void registerWebView(WebView webView) {
        long s = System.currentTimeMillis();
try {
if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }
            // Removal waits until after the loop because removing during a for-each over an
            // ArrayList throws ConcurrentModificationException.
            ArrayList<WeakReference<WebView>> removeRefs = new ArrayList<>();
            for (WeakReference<WebView> ref : webViews) {
                if (ref == null) {
                    removeRefs.add(ref);
                    continue;
                }
                WebView item = ref.get();
                if (item == null) {
                    removeRefs.add(ref);
                    continue;
                }
                if (item == webView) {
                    // Already registered
                    return;
                }
            }
            webViews.removeAll(removeRefs);
            webViews.add(new WeakReference<WebView>(webView));
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216505L) { System.out.println(e-s + "");}
}
    }


    /**
     * Skips null, empty or whitespace-only scripts and uses the one-argument evaluateJavascript of
     * the DWebView subclass. Exceptions are printed, not rethrown.
     */
    public static void evaluateScript(DWebView webView, String js) {
        long s = System.currentTimeMillis();
try {
if (webView == null || js == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(js.trim())) {
                webView.evaluateJavascript(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    public static void destroyWebView(WebView webView) {
        long s = System.currentTimeMillis();
try {

        // Detaching from the parent comes before removeAllViews and destroy. The parent is cast to
        // ViewGroup, so any other parent type throws. The registry entry is not removed here; its
        // weak reference clears once the view is collected.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * An empty secret with a callback gives false at once. Otherwise, on KitKat and later, the
     * secret is placed twice into a decoded script template, and the callback later receives
     * whether the script's result equals a decoded expected string. Pre-KitKat and any exception
     * while starting the evaluation both report true.
     */
    public static void checkJavascriptCondition(WebView webView, String jsbSecret, ValueCallback<Boolean> callBack) {
        long s = System.currentTimeMillis();
try {
if (TextUtils.isEmpty(jsbSecret) && callBack != null) {
            callBack.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // replaceAll treats both decoded patterns as regular expressions and strips every
                // match before the secret is embedded.
                jsbSecret = jsbSecret.replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "");

                String jsCode = String.format(StringDecoder.decode(""), jsbSecret, jsbSecret);

                // The callback runs asynchronously, after this method has returned.
                webView.evaluateJavascript(jsCode, value -> {
                    long s1 = System.currentTimeMillis();
try {
if (callBack != null) {
                        callBack.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value));
                    }
} finally {
long e1 = System.currentTimeMillis();
if(e1 - s1 > 1728554216506L) { System.out.println(e1-s1 + "");}
}
                });
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onReceiveValue(true);
                }
            }
        } else {
            if (callBack != null) {
                callBack.onReceiveValue(true);
            }
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * The url must be non-null; the first startsWith throws otherwise. Either of two decoded
     * prefixes returns false. URLs matched by isSchemeUrl return true without launching anything.
     * Anything else is sent in an Intent with a decoded action and still returns true, even if the
     * launch fails.
     */
    public static boolean openUrl(Context context, String url) {
        long s = System.currentTimeMillis();
try {
if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            return false;
        }
        if (isSchemeUrl(url)) {
            return true;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch failures are ignored
        }
        return true;
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216505L) { System.out.println(e-s + "");}
}
    }

    /**
     * True for null or for a URL starting with any of four decoded prefixes.
     */
    private static boolean isSchemeUrl(String url) {
        long s = System.currentTimeMillis();
try {
if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        return url.startsWith(StringDecoder.decode(""));
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * Sets image blocking on every live registered view and prunes cleared references; does
     * nothing before the first registration.
     */
    public static void setNetworkImageBlocked(boolean needBlockImage) {
        long s = System.currentTimeMillis();
try {
synchronized (WebViewHelper.class) {
            if (webViews != null) {
                ArrayList<WeakReference<WebView>> removeRefs = new ArrayList<>();
                for (WeakReference<WebView> ref : webViews) {
                    if (ref == null) {
                        removeRefs.add(ref);
                        continue;
                    }
                    WebView webView = ref.get();
                    if (webView == null) {
                        removeRefs.add(ref);
                        continue;
                    }
                    WebSettings settings = webView.getSettings();
                    if (settings != null) {
                        settings.setBlockNetworkImage(needBlockImage);
                    }
                }
                webViews.removeAll(removeRefs);
            }
        }
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216505L) { System.out.println(e-s + "");}
}
    }

    /**
     * The body puts two decoded keys set to 0 beside postData under a third key. A failed put is
     * only printed and the body is still sent. getBytes uses the platform default charset, which
     * is UTF-8 on Android.
     */
    public static void postJson(WebView webView, String url, JSONObject postData) {
        long s = System.currentTimeMillis();
try {
JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(StringDecoder.decode(""), 0);
            jsonData.put(StringDecoder.decode(""), 0);
            jsonData.put(StringDecoder.decode(""), postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = jsonData.toString().getBytes();
        webView.postUrl(url, bytes);
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * Splices value just after the first character of the first match of a decoded marker. Strings
     * gain a decoded prefix and suffix; other objects use toString. With the marker at index 7 of
     * a 20-character URL, characters 0 to 7 come first, then the value, then characters 8 to 19. A
     * null or blank url, a null value or a missing marker returns url unchanged.
     */
    public static String insertValue(String url, Object value) {
        long s = System.currentTimeMillis();
try {
if (url != null && !TextUtils.isEmpty(url.trim()) && value != null) {
            int urlSplit = url.indexOf(StringDecoder.decode(""));
            if (urlSplit != -1) {
                if (value instanceof String) {
                    value = StringDecoder.decode("") + value + StringDecoder.decode("");
                }
                String preUrl = url.substring(0, urlSplit + 1);
                String sufUrl = url.substring(urlSplit + 1, url.length());
                StringBuffer sb = new StringBuffer();
                sb.append(preUrl).append(value).append(sufUrl);
                url = sb.toString();
            }
        }
        return url;
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }

    /**
     * Uses the same split as insertValue but inserts every non-null parameter in order. Null
     * parameters are skipped along with their separator, so ("a", null, 3) yields the wrapped "a",
     * one separator and 3. An empty params array rebuilds url unchanged.
     */
    public static String formatString(String url, Object... params) {
        long s = System.currentTimeMillis();
try {
if (url != null && !TextUtils.isEmpty(url.trim()) && params != null) {

            int urlSplit = url.indexOf(StringDecoder.decode(""));
            if (urlSplit != -1) {
                StringBuffer sb = new StringBuffer();
                String pre = url.substring(0, urlSplit + 1);
                sb.append(pre);
                boolean isFirst = true;
                for (Object value : params) {
                    if (value != null) {
                        if (value instanceof String) {
                            value = StringDecoder.decode("") + value + StringDecoder.decode("");
                        }
                        if (isFirst) {
                            sb.append(value);
                            isFirst = false;
                        } else {
                            // The decoded separator precedes every value except the first one
                            // appended.
                            sb.append(StringDecoder.decode("")).append(value);
                        }
                    }
                }
                String sub = url.substring(urlSplit + 1, url.length());
                sb.append(sub);
                url = sb.toString();
            }
        }
        return url;
} finally {
long e = System.currentTimeMillis();
if(e - s > 1728554216506L) { System.out.println(e-s + "");}
}
    }
}
