/*
 * Sends event requests through ApiRequester and passes each outcome to an AdLoadCallback, keeping
 * two values in a key-value store between calls. submitRequest sends success to handleSuccess,
 * which passes the event code to the FunctionInnerBuy service when SdkFacade supplies one, saves
 * that code for getStoredString and hasStoredString, notifies the listener and reports a success
 * status. A failure goes to handleFailure, which notifies the listener and reports a failure
 * status. refreshCooldown records the boot-relative time of a successful request, and
 * getCooldownSeconds turns that time into the seconds left in a 60-second window. One shared
 * instance is reached through the nested holder class.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestManager {

    /**
     * Key under which handleSuccess saves the last event code that was submitted with success;
     * getStoredString reads it back.
     */
    private static final String storedStringKey = StringDecoder.decode("");
    /**
     * Key for the SystemClock.elapsedRealtime() value written after a successful refreshCooldown;
     * a missing value reads as 0, which means no cooldown is running.
     */
    private static final String lastRequestTimeKey = StringDecoder.decode("");

    /**
     * Failure path for submitRequest: the listener hears about the error first, then a failure
     * status is reported. failWith only notifies the listener.
     */
    private void handleFailure( final AdListeners.AdLoadCallback adLoadCallback,  VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
         notifyError(error, adLoadCallback);
        reportStatus(false);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns the whole seconds left, rounded up, in a window of cooldownSeconds that starts at
     * the last successful refreshCooldown. It returns 0 when no start time is stored or the window
     * has passed.
     */
    private long getRemainingCooldown(long cooldownSeconds) {
        long remainingCooldown;
        long currentTimeMillis = System.currentTimeMillis();
         if (cooldownSeconds <= 0) {
            cooldownSeconds = 60; // Default to 60 seconds if invalid value
        }
         // A missing key gives the default 0, which is handled as no earlier request.
         long lastRequestTime = KvStoreProvider.getStore(StringDecoder.decode("")).decodeLong(lastRequestTimeKey, 0L);
         if (lastRequestTime == 0) {
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return 0;
        }
         // elapsedRealtime counts from boot, so a value saved before a reboot can be larger than
         // the current clock. That gives a non-positive difference, which is treated as no
         // cooldown.
         long elapsedTime = SystemClock.elapsedRealtime() - lastRequestTime;
         if (elapsedTime <= 0) {
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1728554216685L) {
                System.out.println(currentTimeMillis3 + "");
            }
        return 0;
        }
         double cooldownMillis = cooldownSeconds * 1000.0;
         // Example with cooldownSeconds 60: elapsed 45,500 ms gives (60000 - 45500) / 1000 = 14.5,
         // rounded up to 15. Elapsed 70,000 ms gives -10, which is clamped to 0 below.
         remainingCooldown = (long) Math.ceil((cooldownMillis - elapsedTime) / 1000.0);
  if (remainingCooldown < 0) {
            remainingCooldown = 0;
        }
  long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1728554216685L) {
            System.out.println(currentTimeMillis4 + "");
        }
    return remainingCooldown;
    }

    /**
     * Success path for submitRequest. The code is stored and the listener notified right after
     * submitCode is called, without waiting on its callbacks. When innerBuy() returns null, only
     * that submission is skipped.
     */
    private void handleSuccess( final String eventCode,  final AdListeners.AdLoadCallback adLoadCallback,  JSONObject jsonObject) {
        long currentTimeMillis = System.currentTimeMillis();
         FunctionInnerBuy buyService = SdkFacade.innerBuy();
        if (buyService != null) {
            buyService.submitCode(eventCode, new Callbacks.SuccessCallback<Object>() {
                @Override
                public void onSuccess( Object obj) {
                    long currentTimeMillis = System.currentTimeMillis();
                     // Expects the service to deliver a String; any other type fails the cast.
                     onStringSuccess((String) obj);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216684L) {
            System.out.println(currentTimeMillis2 + "");
        }
                }

                public void onStringSuccess( String str) {
                    long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216684L) {
            System.out.println(currentTimeMillis2 + "");
        }
                }
            }, new Callbacks.ErrorCallback() {
                @Override
                public void onError( VolleyError error) {
                    long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
                }
            });
        }

        // Overwrites any code stored earlier, so only the latest success is kept.
        KvStoreProvider.getStore(StringDecoder.decode("")).encode(storedStringKey, eventCode);

        if (adLoadCallback != null) {
            // Success result that carries the server's JSON response through unchanged.
            adLoadCallback.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), jsonObject);
        }
        reportStatus(true);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Builds the failure result from a default code and message. A YGServerError replaces both
     * with the server's code and message; other Volley errors keep the defaults. The listener
     * always gets an empty JSONObject, not null.
     */
    private void notifyError( VolleyError volleyError,  AdListeners.AdLoadCallback adLoadCallback) {
        long currentTimeMillis = System.currentTimeMillis();
         String errorCode = StringDecoder.decode("");
         String errorMessage = StringDecoder.decode("");

        if (volleyError instanceof YGServerError) {
            YGServerError serverError = (YGServerError) volleyError;
             errorCode = String.valueOf(serverError.getErrorCode());
            errorMessage = serverError.getMessage();
        }

        if (adLoadCallback != null) {
            adLoadCallback.onResult(false, errorCode, errorMessage, new JSONObject());
        }
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Builds a two-field JSON event whose second value depends on isSuccess. It passes the event
     * to DeviceInfoProvider when ServiceLocator has one, and logs it in debug mode. A
     * JSONException is only printed, so the event may be partly built, and the debug log still
     * runs.
     */
    private void reportStatus(boolean isSuccess) {
        long currentTimeMillis = System.currentTimeMillis();
         JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventJson.put(StringDecoder.decode(""), isSuccess ? StringDecoder.decode("") : StringDecoder.decode(""));

            DeviceInfoProvider deviceInfoProvider = ServiceLocator.get(DeviceInfoProvider.class);
            if (deviceInfoProvider != null) {
                deviceInfoProvider.trackEvent(StringDecoder.decode(""), eventJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SdkFacade.isDebugMode()) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + eventJson.toString());
        }
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Failure path for refreshCooldown: it notifies the listener without reporting a status. It
     * leaves the stored request time alone, so an earlier cooldown stays in effect.
     */
    private void failWith( final AdListeners.AdLoadCallback adLoadCallback,  VolleyError volleyError) {
        long currentTimeMillis = System.currentTimeMillis();
         notifyError(volleyError, adLoadCallback);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Delegates to SingletonHolder. Its static field is created when that class is first
     * initialized, so every caller shares one instance.
     */
    public static AdRequestManager getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
         AdRequestManager instance = AdRequestManager.SingletonHolder.getInstance();
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    return instance;
    }

    private AdRequestManager() {}

    public String getStoredString() {
        long currentTimeMillis = System.currentTimeMillis();
         // Falls back to an empty string when nothing has been stored.
         String decodedString = KvStoreProvider.getStore(StringDecoder.decode("")).decodeString(storedStringKey, "");
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    return decodedString;
    }

    /**
     * Only a successful response restarts the cooldown. The new time is written before the
     * listener is called.
     */
    public void refreshCooldown( String eventCode,  final AdListeners.AdLoadCallback adLoadCallback) {
        long currentTimeMillis = System.currentTimeMillis();
         ApiRequester apiRequester = new ApiRequester(SdkFacade.getAppContext());
        apiRequester.postEvent(eventCode, response -> {
                long callbackStartMillis = System.currentTimeMillis();
                KvStoreProvider.getStore(StringDecoder.decode("")).encode(lastRequestTimeKey, SystemClock.elapsedRealtime());
                if (adLoadCallback != null) {
                    adLoadCallback.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), response);
                }
        long callbackElapsed = System.currentTimeMillis() - callbackStartMillis;
        if (callbackElapsed > 1728554216685L) {
            System.out.println(callbackElapsed + "");
        }
        }, error -> failWith(adLoadCallback, error));
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public  long getCooldownSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
         // Fixed 60-second window, so the fallback in getRemainingCooldown for non-positive values
         // never applies on this path.
         long cooldown = getRemainingCooldown(60);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    return cooldown;
    }

    public boolean hasStoredString() {
        long currentTimeMillis = System.currentTimeMillis();
         String storedString = getStoredString();
         // TextUtils.isEmpty treats both null and "" as empty.
         boolean isNotEmpty = !TextUtils.isEmpty(storedString);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    return isNotEmpty;
    }

    /**
     * eventData is sent along with the event code. The result goes through handleSuccess or
     * handleFailure, and both of them also report a status.
     */
    public void submitRequest( String eventCode,  String eventData,  final AdListeners.AdLoadCallback adLoadCallback) {
        long currentTimeMillis = System.currentTimeMillis();
         ApiRequester apiRequester = new ApiRequester(SdkFacade.getAppContext());
        apiRequester.postEventWithExtra(eventCode, eventData,
                response -> handleSuccess(eventCode, adLoadCallback, response),
                error -> handleFailure(adLoadCallback, error));
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1728554216685L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is initialized, which the JVM does
     * once per class loader, on the first getInstance call.
     */
    public static final class SingletonHolder {
    private static final AdRequestManager INSTANCE = new AdRequestManager();

        private SingletonHolder() {}

        public  static AdRequestManager getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
           AdRequestManager instance = SingletonHolder.INSTANCE;
      long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
      if (currentTimeMillis2 > 1728554216685L) {
        System.out.println(currentTimeMillis2 + "");
      }
      return instance;
        }
    }
}
