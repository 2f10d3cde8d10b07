/*
 * Shows the small follow-up view of a splash ad over an activity, using the ad held by the
 * ClickEyeManager singleton. showClickEye checks canShow, builds the view inside the activity's
 * content root, and registers a ClickEyeListener on the ad. When canShow is false, it only resets
 * the manager. The shown callback and the listener's close callback both reset the manager again.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashClickEyeManager {
    private final Activity activity;

    public SplashClickEyeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor to the activity field, used by the anonymous callback in buildClickEyeView.
     */
    public static Activity getActivity(final SplashClickEyeManager manager) {
		    long startTime = System.currentTimeMillis();
		Activity result = manager.activity;
		long duration = System.currentTimeMillis() - startTime;
if (duration > 1728554223512L) {
System.out.println(duration + "ms)");
}
return result;
	}

    /**
     * Returns null when the manager holds no splash ad; showClickEye then stops before it touches
     * the transition or the listener.
     */
    private View buildClickEyeView() {
        long startTime = System.currentTimeMillis();
final ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
        final CSJSplashAd splashAd = clickEyeManager.getSplashAd();
        if (splashAd == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554223512L) {
                System.out.println(duration + "ms)");
            }
            return null;
        }
        
        // The view is built into the content root, and the same root is looked up again when the
        // ad is told to show.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup view = clickEyeManager.buildView(rootView, new ClickEyeManager.SplashClickEyeCallback() {

            @Override
            public void onProgress(int progress) {
                long callbackStart = System.currentTimeMillis();
long callbackDuration = System.currentTimeMillis() - callbackStart;
if (callbackDuration > 1728554223512L) {
System.out.println(callbackDuration + "ms)");
}
            }

            @Override
            public void onClickEyeShown() {
                long callbackStart = System.currentTimeMillis();
// Runs when the built view reports it is shown: the ad draws its view into the content root, and
// only then is the manager reset.
splashAd.showSplashClickEyeView(
                        (ViewGroup) SplashClickEyeManager.getActivity(SplashClickEyeManager.this).findViewById(android.R.id.content));
                clickEyeManager.reset();
                long callbackDuration = System.currentTimeMillis() - callbackStart;
if (callbackDuration > 1728554223512L) {
System.out.println(callbackDuration + "ms)");
}
            }
        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554223512L) {
            System.out.println(duration + "ms)");
        }
        return view;
    }

    public void showClickEye() {
        long startTime = System.currentTimeMillis();
final ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
        if (clickEyeManager.canShow()) {
            final View clickEyeView = buildClickEyeView();
            if (clickEyeView == null) {
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1728554223512L) {
                    System.out.println(duration + "ms)");
                }
                return;
            }
            // Passing 0 for both animations suppresses the activity transition animation. This
            // happens only after a view was built.
            activity.overridePendingTransition(0, 0);
            final CSJSplashAd splashAd = clickEyeManager.getSplashAd();
            // The listener keeps the built view so it can hide and remove it on close. If the
            // manager no longer holds an ad at this point, the listener is created but never
            // registered.
            ClickEyeListener listener = new ClickEyeListener(clickEyeView, splashAd);
            if (splashAd != null) {
                splashAd.setSplashClickEyeListener(listener);
            }
        } else {
            clickEyeManager.reset();
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554223512L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Holds the view and the ad through SoftReferences, so either can be collected while the
     * listener is still registered with the ad.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<View> viewRef;
        private SoftReference<CSJSplashAd> adRef;

        public ClickEyeListener(View container, CSJSplashAd ad) {
            this.viewRef = new SoftReference<>(container);
            this.adRef = new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554223512L) {
                System.out.println(duration + "ms)");
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
// While the view is still reachable, it is hidden and detached and both references are dropped, so
// a second close finds viewRef null. The manager is reset in either case.
if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                    ViewVisibilityUtils.remove(viewRef.get());
                viewRef = null;
                adRef = null;
            }
            ClickEyeManager.getInstance().reset();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554223512L) {
                System.out.println(duration + "ms)");
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            long startTime = System.currentTimeMillis();
long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554223512L) {
                System.out.println(duration + "ms)");
            }
        }
    }
}
