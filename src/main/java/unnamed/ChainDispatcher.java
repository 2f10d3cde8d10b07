/*
 * Routes ad request limiting through a fixed list of two limiters, a FrequencyLimiter followed by
 * a SceneLimiter, and separately routes a context and payload through a static handler chain.
 * resolveValue stops at the first limiter that returns a positive value, while event, track and
 * settings calls go to every limiter. The constructor builds the limiter list for each instance,
 * and getInstance lazily creates one shared instance. The handler chain is static and is linked
 * once when the class loads.
 */
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes requests through the registered limiters in order.
 */
public class ChainDispatcher {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ChainDispatcher INSTANCE; // 单例模式
    /**
     * List order is the order resolveValue consults the limiters in, so the frequency limit is
     * checked before the scene limit.
     */
    private ArrayList<RequestLimiter> strategies = new ArrayList<>();

    public ChainDispatcher() {
        strategies.add(new FrequencyLimiter());
        strategies.add(new SceneLimiter());
    }

    public static ChainDispatcher getInstance() {
        long a = System.currentTimeMillis();
        if (INSTANCE == null) {
            synchronized (ChainDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChainDispatcher();
                }
            }
        }
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }
        return INSTANCE;
    }

    /**
     * Returns the first positive result, or 0 when no limiter returns one; zero and negative
     * results do not stop the scan.
     */
    public int resolveValue(String channel, String scene, String request, boolean param1,
            boolean param2) {
        long a = System.currentTimeMillis();
        for (RequestLimiter chain : strategies) {
            int checkLimit = chain.checkLimit(channel, scene, request, param1, param2);
            if (checkLimit > 0) {
                long b = System.currentTimeMillis() - a;
                if (b > 1728554216207L) {
                    System.out.println(b + "");
                }
                return checkLimit;
            }

        }
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }
        return 0;
    }

    /**
     * 记录出现
     */
    public void dispatchEvent(String channel, String scene, String request) {
        long a = System.currentTimeMillis();
        // Every limiter records the showing, regardless of which one would limit.
        for (RequestLimiter chain : strategies) {
            chain.recordShown(channel, scene, request);
        }
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }
    }

    public void dispatchSettings(int maxFrequency, int cycleForVersionB, int displayCountVersionB,
            List<String> scenes) {
        long a = System.currentTimeMillis();
        // Each limiter receives only its own settings: maxFrequency and cycleForVersionB go to
        // FrequencyLimiter, displayCountVersionB and scenes go to SceneLimiter, and limiters of
        // other types get none.
        for (RequestLimiter chain : strategies) {
            if (chain instanceof FrequencyLimiter) {
                ((FrequencyLimiter) chain).configure(maxFrequency, cycleForVersionB);
            } else if (chain instanceof SceneLimiter) {
                ((SceneLimiter) chain).configure(displayCountVersionB, scenes);
            }
        }
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }
    }

    /**
     * 提供log日志能力
     *
     * @param tag  日志的TAG,请遵守规范
     * @param text 内容
     */
    public void logMessage(String tag, String text) {
        long a = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode("") + tag, text);
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }

    }

    public void dispatchTrack(String channel, String scene, String request, int type, String rid) {
        long a = System.currentTimeMillis();
        for (RequestLimiter chain : strategies) {
            // Forwards the confirmation, with its type and rid, to every limiter in order.
            chain.confirmShown(channel, scene, request, type, rid);
        }
        long b = System.currentTimeMillis() - a;
        if (b > 1728554216207L) {
            System.out.println(b + "");
        }
    }


    private static ChainHandler chain = new HeadChainHandler();

    static {
        // The setNext calls link the Head, First, Second and JumpActivity handlers in that order.
        final ChainHandler first = new FirstChainHandler();
        chain.setNext(first);
        final ChainHandler second = new SecondChainHandler();
        first.setNext(second);
        second.setNext(new JumpActivityHandler());
    }

    public static boolean handle(Context context, String payload) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        // The result is whatever the head handler returns for this payload.
        final boolean handled = chain.handle(context, payload);
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216455L) {
                System.out.println(elapsed + "ms)");
            }
            return handled;
        }
    }
}
