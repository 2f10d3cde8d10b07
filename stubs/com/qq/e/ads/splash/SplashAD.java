// Stands in for the GDT ad SDK's SplashAD (com.qq.e.ads.splash), not served by any public repository:
// a fetch delivers a blank ad; showing puts a placeholder in the container and then dismisses.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {

    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored; GDT uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        MAIN.post(() -> {
            AdError error = checkPosId();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        // Only one tick of 0 comes before dismissal, where GDT ticks down the countdown until it
        // closes.
        MAIN.post(() -> {
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }
}
