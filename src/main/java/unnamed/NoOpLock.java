/*
 * Lock whose lock and unlock do nothing, shared through one INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NoOpLock implements Lock {

    @NotNull
    public static final NoOpLock INSTANCE = new NoOpLock();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private NoOpLock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
