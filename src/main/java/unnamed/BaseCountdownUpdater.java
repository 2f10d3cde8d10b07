/*
 * Holds the TextView the countdown writes to; subclasses decide in onTick how the remaining
 * seconds appear.
 */
package unnamed;

import android.widget.TextView;

/**
 * 倒计时每秒把剩余秒数交给它显示
 */
public abstract class BaseCountdownUpdater {

    private final TextView view;

    public BaseCountdownUpdater(TextView view) {
        this.view = view;
    }

    public TextView getView() {
        return view;
    }

    public abstract void onTick(int remainingSeconds);
}
