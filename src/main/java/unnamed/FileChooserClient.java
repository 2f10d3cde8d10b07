/*
 * Forwards WebView file-chooser requests to a FileChooserCallback. onShowFileChooser goes to the
 * multi-file handler, and both openFileChooser overloads go to the single-file handler with their
 * first string argument.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserClient extends WebChromeClient implements DWebView.FileChooser {
    /**
     * Not checked for null, so a null callback makes every chooser method throw.
     */
    private FileChooserCallback callback;

    public interface FileChooserCallback {
        void onSingleFileChosen(ValueCallback<Uri> valueCallback, String str);

        void onMultipleFilesChosen(ValueCallback<Uri[]> valueCallback);
    }

    public FileChooserClient(FileChooserCallback fileChooserCallback) {
        this.callback = fileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        long startMs = System.currentTimeMillis();

        this.callback.onMultipleFilesChosen(valueCallback);
        long endMs = System.currentTimeMillis();
        long timeUse = endMs - startMs;
        if (timeUse > 1728554216504L) {
            System.out.println(timeUse + "ms)");
        }
        // Returning true tells WebView the chooser is handled, so the callback side must deliver a
        // value to valueCallback.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String str) {
        long startMs = System.currentTimeMillis();

        this.callback.onSingleFileChosen(valueCallback, str);
        long endMs = System.currentTimeMillis();
        long timeUse = endMs - startMs;
        if (timeUse > 1728554216504L) {
            System.out.println(timeUse + "ms)");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        long startMs = System.currentTimeMillis();

        this.callback.onSingleFileChosen(valueCallback, str);
        long endMs = System.currentTimeMillis();
        long timeUse = endMs - startMs;
        if (timeUse > 1728554216504L) {
            System.out.println(timeUse + "ms)");
        }
    }
}
