/*
 * Adds a countdown to a native ad view. Binding ad data through setNativeDate starts a fresh
 * countdown. Each remaining second goes to an updater built around the TextView from
 * getCountdownView, and later ticks run on the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 插屏样式的自渲染广告视图：绑定素材后开始倒计时，每秒把剩余秒数交给倒计时显示
 */
public abstract class AbstractInteractionAdView extends AbstractNativeAdView {

    private static final int COUNTDOWN_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseCountdownUpdater countdownListener;
    private int remainingSeconds;

    public AbstractInteractionAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public abstract TextView getCountdownView();

    public int getViewType() {
        return 0;
    }

    public void startCountdown() {
        setCountdownListener(new BaseCountdownUpdater(getCountdownView()) {
            @Override
            public void onTick(int remainingSeconds) {
                TextView view = getView();
                if (view != null) {
                    view.setText(String.valueOf(remainingSeconds));
                }
            }
        });
    }

    public void setCountdownListener(BaseCountdownUpdater countdownListener) {
        this.countdownListener = countdownListener;
        // Clearing every pending post first means a second call restarts the count at 3 rather
        // than running two countdowns side by side.
        handler.removeCallbacksAndMessages(null);
        remainingSeconds = COUNTDOWN_SECONDS;
        tick();
    }

    private void tick() {
        if (countdownListener == null) {
            return;
        }
        // The first tick shows 3 at once, then 2, 1 and 0 follow a second apart, four ticks in
        // all. At 0 no further post is made.
        countdownListener.onTick(remainingSeconds);
        if (remainingSeconds > 0) {
            remainingSeconds--;
            handler.postDelayed(this::tick, 1000);
        }
    }

    @Override
    public void setNativeDate(AdResult2<?> adResult) {
        super.setNativeDate(adResult);
        startCountdown();
    }
}
