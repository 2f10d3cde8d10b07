package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lock {

    @NotNull
    LockFactory LOCK_FACTORY = LockFactory.INSTANCE;

    void lock();

    void unlock();

    final class LockFactory {
        public static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {}

        @NotNull
        public final CancelableTask createCancellable(@Nullable Runnable lockTimeoutCallback,
                @Nullable UnaryCallback<? super InterruptedException, VoidResult> interruptException) {
            return lockTimeoutCallback == null || interruptException == null
                    ? new CancelableTask(null, 1, null)
                    : new InterruptibleTask(lockTimeoutCallback, interruptException);
        }
    }
}
