/*
 * Defines three boolean queries for an ad's state: active, paused and locked. NoOpStatus answers
 * false to all three through one shared instance. DEFAULT holds StatusHolder.INSTANCE, a holder
 * singleton with no members of its own that does not implement AdStatus.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 当前广告的状态。
 */
public interface AdStatus {

    @NotNull
    StatusHolder DEFAULT = StatusHolder.INSTANCE;

    /**
     * 是否处于可用状态
     * @return true：可用状态；false：不可用
     */
    boolean isActive();

    /**
     * 暂停状态。
     * @return true：暂停状态；false：其它状态
     */
    boolean isPaused();

    /**
     * 锁定状态。
     * @return true：锁定状态；false：其它状态
     */
    boolean isLocked();

    /* 持有单例 */
    final class StatusHolder {
        public static final StatusHolder INSTANCE = new StatusHolder();
        private StatusHolder() {
        }
    }

    final class NoOpStatus implements AdStatus {
        @NotNull
        public static final NoOpStatus INSTANCE = new NoOpStatus();

        private NoOpStatus() {
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public boolean isPaused() {
            return false;
        }

        @Override
        public boolean isLocked() {
            return false;
        }
    }
}
