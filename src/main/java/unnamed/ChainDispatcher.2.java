package unnamed;

import android.content.Context;

public class ChainDispatcher {

    private static ChainHandler chain = new HeadChainHandler();

    static {
        final ChainHandler first = new FirstChainHandler();
        chain.setNext(first);
        final ChainHandler second = new SecondChainHandler();
        first.setNext(second);
        second.setNext(new JumpActivityHandler());
    }

    public static boolean handle(Context context, String payload) {
        long startTime /* time-mark */ = System.currentTimeMillis();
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
