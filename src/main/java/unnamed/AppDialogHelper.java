/*
 * Shows the ad SDK's open-or-install app dialog, routes the user's button choice to an
 * AppActionHandler and reports each outcome as an analytics event. The SDK's return code is kept
 * in the shared static dialogResult. The later install and open paths read it to pick the handler
 * type and status code, so a click acts on whichever dialog call ran last.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDialogHelper {
    /**
     * Holds -100 until the first dialog call; any value other than HAS_APP, this default included,
     * sends install and open to their download-app branch.
     */
    private static int dialogResult = -100;

    private static final int NO_APP = 0;
    private static final int HAS_APP = 1;
    private static final int DOWLOAD_APP = 2;
    private static final int DIALOG_FAIL = -100;
    private static final int INSTALL = 0;
    private static final int OPEN = 1;

    private static void dispatchInstall(AppActionHandler handler) {
        if (dialogResult == HAS_APP) {
            handler.installApp(GdtApkType.Type.INSTALL);
            reportAppStatus(HAS_APP, INSTALL);
        } else {
            handler.installApp(GdtApkType.Type.OPEN);
            reportAppStatus(DOWLOAD_APP, INSTALL);
        }
    }

    public static void showOpenOrInstallDialog(final AppActionHandler handler) {
        dialogResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int type) {
                // Button type 1 means install; every other value is treated as open.
                if (type == 1) {
                    installApp(handler);
                } else {
                    openApp(handler);
                }
            }
        });
        // Codes 0 to 2 are each reported with -100 as the action value; any other code reports
        // nothing and calls no handler.
        switch (dialogResult) {
            case NO_APP:
                handler.openApp(GdtApkType.Type.NO_APP);
                reportAppStatus(NO_APP, DIALOG_FAIL);
                break;
            case HAS_APP:
                reportAppStatus(HAS_APP, DIALOG_FAIL);
                break;
            case DOWLOAD_APP:
                reportAppStatus(DOWLOAD_APP, DIALOG_FAIL);
                break;
        }
    }

    private static void dispatchOpen(AppActionHandler handler) {
        if (dialogResult == HAS_APP) {
            handler.openApp(GdtApkType.Type.INSTALL);
            reportAppStatus(HAS_APP, OPEN);
        } else {
            handler.openApp(GdtApkType.Type.OPEN);
            reportAppStatus(DOWLOAD_APP, OPEN);
        }
    }

    /**
     * A JSONException is only printed, so a failed report never reaches the caller.
     */
    private static void reportAppStatus(int key, int value) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), key);
            data.put(StringDecoder.decode(""), value);
            AnalyticsManager.getInstance(SdkFacade.getAppContext()).dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void installApp(AppActionHandler handler) {
        dispatchInstall(handler);
    }

    public static void openApp(AppActionHandler handler) {
        dispatchOpen(handler);
    }
}
