/*
 * Looks up a device id that is kept in the oaid field, caches it in a KeyValueStore, and reports
 * how the first lookup went. getInstance lazily builds one shared instance, and the constructor
 * loads the cached id and two persisted flags. requestDeviceId then does one of three things: it
 * uses the cached id, takes the fallback path, or starts fetchOaid. fetchOaid asks either
 * MiitHelper or OaidRequest for the id, depending on the SDK config. Results go through
 * reportResult into recordResult, which sends at most one event per store, and through handleOaid
 * into onOaidReady. The static requestStartTime is shared by all instances and marks a first fetch
 * that has not finished yet.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdLoader {

    /**
     * Volatile so that, with the double check in getInstance, other threads never see a partly
     * built instance.
     */
    private static volatile DeviceIdLoader instance;

    /**
     * A value of -1 means no first fetch is running. requestDeviceId sets it to elapsedRealtime,
     * and recordResult resets it to -1 after computing the cost.
     */
    public static long requestStartTime = -1;

    private KeyValueStore store;
    private String oaid;
    /**
     * Kept only in memory, so requestOnce starts its background refresh at most once per instance.
     */
    private boolean requested = false;
    private boolean reported;
    /**
     * Persisted, and set only when recordResult sees code 500 while the network is connected. Once
     * it is true, requestDeviceId never fetches again.
     */
    private boolean hasFallback;

    /**
     * Loads the cached id and both persisted flags, so values saved in an earlier run can end
     * requestDeviceId early.
     */
    public DeviceIdLoader(Context context) {
        store = new KeyValueStore(context, StringDecoder.decode(""));
        oaid = store.getString(StringDecoder.decode(""));
        reported = store.getBoolean(StringDecoder.decode(""), false);
        hasFallback = store.getBoolean(StringDecoder.decode(""), false);
    }

    public static DeviceIdLoader getInstance(Context context) {
        long uS = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (DeviceIdLoader.class) {
                    // Checked again under the lock, so two threads that both saw null still create
                    // only one instance.
                    if (instance == null) {
                        instance = new DeviceIdLoader(context);
                    }
                }
            }
        } catch (Throwable e) {
            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            // rethrow lets any Throwable, checked or not, leave this method unchanged without a
            // throws clause.
            throw rethrow(e);
        }
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
        return instance;
    }


    public void requestDeviceId(Context context, final Runnable runnable) {
        long uS = System.currentTimeMillis();
        // When a cached id exists, the caller's runnable runs right away through onOaidReady.
        // requestOnce then fetches in the background only to refresh the cache.
        if (!TextUtils.isEmpty(oaid)) {
            LogUtil.warn(StringDecoder.decode(""),
                    StringDecoder.decode("") + oaid);
            onOaidReady(oaid, runnable);
            requestOnce(context);
            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            return;
        }

        // On the fallback path the runnable is not run. Only requestWithDelay(4) is scheduled.
        if (hasFallback) {
            LogUtil.warn(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            AdConfigManager2.getInstance().requestWithDelay(4);
            requestOnce(context);

            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            return;
        }

        // A first fetch is already running, so this call returns without running or queuing its
        // runnable.
        if (requestStartTime != -1) {

            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            return;
        }

        // The start time is stamped before fetching so that recordResult can compute how long the
        // lookup took.
        requestStartTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, runnable);
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    /**
     * Always returns false as written, so in fetchOaid only the config decides which lookup is
     * used.
     */
    private boolean isOaidDisabled() {
        long uS = System.currentTimeMillis();
        boolean bool = false;
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
        return bool;
    }

    /**
     * Uses retry true and a null runnable, so its results only update the cached id and are never
     * reported.
     */
    private void requestOnce(Context context) {
        long uS = System.currentTimeMillis();
        if (requested) {
            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            return;
        }

        requested = true;
        fetchOaid(context, true, null);
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    /**
     * When {@code retry} is set, a fetched id only refreshes the cached value;
     * otherwise the result is reported and handed on to {@code runnable}.
     */
    private void fetchOaid(final Context context, final boolean retry, final Runnable runnable) {
        long uS = System.currentTimeMillis();
        AdSlotConfig config = SdkFacade.getConfig();

        // MiitHelper is used when the config is null or its extra JSON is empty. Otherwise
        // OaidRequest is used with that JSON.
        if (isOaidDisabled() || config == null || TextUtils.isEmpty(config.getExtraJson())) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                // Trimmed so that surrounding whitespace does not affect the equalsIgnoreCase
                // checks below.
                manufacturer = manufacturer.trim();
            }

            // If the manufacturer matches either of the two names, no lookup is made at all.
            if (!StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    && !StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                new MiitHelper(new MiitHelper.OaidListener() {
                    @Override
                    public void onOaidReceived(@NonNull String value) {
                        long uS1 = System.currentTimeMillis();
                        // On a refresh the id is applied to the store, the field and the cache
                        // directly, bypassing onOaidReady, so no runnable or requestWithDelay(3)
                        // follows.
                        if (retry) {
                            SdkFacade.switchStoreByName(value);
                            setOaid(DeviceIdLoader.this, value);
                            getStore(DeviceIdLoader.this)
                                    .putString(StringDecoder.decode(""), value);
                        } else {

                            // recordResult treats code 200 as success and puts the id in the
                            // event.
                            reportResult(DeviceIdLoader.this, context, 200, value);
                            handleOaid(DeviceIdLoader.this, value, runnable);
                        }
                        long toS = System.currentTimeMillis() - uS1;
                        if (toS > 1728554216483L) {
                            System.out.println(toS + "");
                        }
                    }

                    @Override
                    public void onOaidFailed(int errorCode) {
                        long uS1 = System.currentTimeMillis();
                        // Failures during a refresh are ignored, so the previously cached id
                        // stays.
                        if (!retry) {

                            reportResult(DeviceIdLoader.this, context, errorCode, "");
                            AdConfigManager2.getInstance()
                                    .requestWithDelay(4);
                        }
                        long toS = System.currentTimeMillis() - uS1;
                        if (toS > 1728554216483L) {
                            System.out.println(toS + "");
                        }
                    }
                }).requestOaid(context);
            } else {
                if (!retry) {
                    // Calls recordResult directly, not through reportResult; the outcome is the
                    // same.
                    recordResult(context, 1008611, "");
                    AdConfigManager2.getInstance().requestWithDelay(4);
                }

                long toS = System.currentTimeMillis() - uS;
                if (toS > 1728554216484L) {
                    System.out.println(toS + "");
                }
                return;
            }
        } else {
            OaidRequest oaidRequest = new OaidRequest(new OaidRequest.Listener() {
                @Override
                public void onSuccess(@NonNull String value) {
                    long uS1 = System.currentTimeMillis();
                    // Same refresh handling as in the MiitHelper listener.
                    if (retry) {

                        SdkFacade.switchStoreByName(value);
                        setOaid(DeviceIdLoader.this, value);
                        getStore(DeviceIdLoader.this)
                                .putString(StringDecoder.decode(""), value);
                    } else {

                        reportResult(DeviceIdLoader.this, context, 200, value);
                        handleOaid(DeviceIdLoader.this, value, runnable);
                    }
                    long toS = System.currentTimeMillis() - uS1;
                    if (toS > 1728554216483L) {
                        System.out.println(toS + "");
                    }
                }

                @Override
                public void onError(int errorCode) {
                    long uS1 = System.currentTimeMillis();
                    // On a first fetch an error is reported with an empty id, and the delayed
                    // request is scheduled anyway.
                    if (!retry) {
                        reportResult(DeviceIdLoader.this, context, errorCode, "");
                        AdConfigManager2.getInstance()
                                .requestWithDelay(4);
                    }
                    long toS = System.currentTimeMillis() - uS1;
                    if (toS > 1728554216483L) {
                        System.out.println(toS + "");
                    }
                }
            });
            // config is non-null here because the null case went to the MiitHelper branch.
            oaidRequest.request(context, config.getExtraJson());
        }

        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    /**
     * Does not set the oaid field, so after a first successful fetch the field keeps whatever the
     * constructor loaded.
     */
    private void onOaidReady(String value, Runnable runnable) {
        long uS = System.currentTimeMillis();
        // The store is switched before the runnable runs. The id is persisted and
        // requestWithDelay(3) is scheduled only afterwards.
        SdkFacade.switchStoreByName(value);

        if (runnable != null) {
            runnable.run();
        }

        store.putString(StringDecoder.decode(""), value);
        AdConfigManager2.getInstance().requestWithDelay(3);

        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    private void recordResult(Context context, int errorCode, String oaid) {
        long uS = System.currentTimeMillis();
        // Example: a fetch started at 10000 ms and finishing at 10350 ms gives a cost of 350.
        long cost = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtil.warn(StringDecoder.decode(""),
                StringDecoder.decode("") + cost + StringDecoder.decode("") + errorCode
                        + StringDecoder.decode("") + oaid);
        // Reset before the reported check, so a later requestDeviceId can start a new fetch even
        // if no event is sent.
        requestStartTime = -1;

        // reported is persisted, so after the first event later results are only logged.
        if (reported) {
            long toS = System.currentTimeMillis() - uS;
            if (toS > 1728554216484L) {
                System.out.println(toS + "");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), cost);
            jsonObject.put(StringDecoder.decode(""), errorCode == 200);
            if (errorCode == 200) {
                jsonObject.put(StringDecoder.decode(""), oaid);
            } else {
                // Codes 500, 1008611, 1008612, 1008613 and 1008615 each get their own reason. Any
                // other code keeps the default.
                String reason = StringDecoder.decode("");
                switch (errorCode) {
                    case 500:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008611:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008612:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008613:
                        reason = StringDecoder.decode("");
                        break;
                    case 1008615:
                        reason = StringDecoder.decode("");
                        break;
                    default:
                        break;
                }
                jsonObject.put(StringDecoder.decode(""), reason);
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still reported below.
            e.printStackTrace();
        }
        EventReporter.getInstance().report(StringDecoder.decode(""), jsonObject);
        store.putBoolean(StringDecoder.decode(""), true);
        reported = true;

        // Example: code 500 with a connected network sets hasFallback and persists it, so later
        // requestDeviceId calls take the fallback path.
        if (errorCode == 500 && IdProvider.isNetworkConnected(context)) {
            hasFallback = true;
            store.putBoolean(StringDecoder.decode(""), true);
        }
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }


    /**
     * The unchecked cast to T makes the compiler treat th as unchecked. The method never returns;
     * its return type only lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * These static helpers let the anonymous listeners reach this instance's private members.
     */
    public static void reportResult(DeviceIdLoader loader, Context context, int errorCode, String oaid) {
        long uS = System.currentTimeMillis();
        loader.recordResult(context, errorCode, oaid);
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    public static void handleOaid(DeviceIdLoader loader, String value, Runnable runnable) {
        long uS = System.currentTimeMillis();
        loader.onOaidReady(value, runnable);
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
    }

    /**
     * Returns the value it stored.
     */
    public static String setOaid(DeviceIdLoader loader, String oaid) {
        long uS = System.currentTimeMillis();
        loader.oaid = oaid;
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
        return oaid;
    }

    public static KeyValueStore getStore(DeviceIdLoader loader) {
        long uS = System.currentTimeMillis();
        KeyValueStore qh = loader.store;
        long toS = System.currentTimeMillis() - uS;
        if (toS > 1728554216484L) {
            System.out.println(toS + "");
        }
        return qh;
    }
}
