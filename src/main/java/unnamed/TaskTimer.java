/*
 * Runs one task repeatedly on a daemon java.util.Timer and keeps its task, delay and period, so
 * resume can restart it after cancel. schedule stores new settings and replaces any running timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期任务计时器：取消后可按原来的延时和周期恢复
 */
public class TaskTimer {
    private Timer timer;
    private Runnable task;
    private long delay;
    private long period;

    public void schedule(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
        cancel();
        start();
    }

    public void resume() {
        if (timer == null && task != null) {
            start();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void start() {
        // A cancelled Timer takes no new tasks, so each start makes a fresh one.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delay, period);
    }
}
