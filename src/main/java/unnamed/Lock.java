/*
 * Declares a lock and unlock contract and exposes a singleton factory that builds Kotlin
 * reflection storage locks. The factory picks the cancellable variant only when both a timeout
 * callback and an interrupt handler are supplied.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.storage.CancellableSimpleLock;
import kotlin.reflect.jvm.internal.impl.storage.DefaultSimpleLock;

public interface Lock {

    @NotNull
    LockFactory LOCK_FACTORY = LockFactory.INSTANCE;

    void lock();

    void unlock();

    final class LockFactory {
        public static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {}

        @NotNull
        public final DefaultSimpleLock createCancellable(@Nullable Runnable lockTimeoutCallback,
                @Nullable Function1<? super InterruptedException, Unit> interruptException) {
            // Both handlers must be given together. A non-null timeout callback with a null
            // interrupt handler yields a plain DefaultSimpleLock, and the callback is dropped.
            return lockTimeoutCallback == null || interruptException == null
                    ? new DefaultSimpleLock()
                    : new CancellableSimpleLock(lockTimeoutCallback, interruptException);
        }
    }
}
