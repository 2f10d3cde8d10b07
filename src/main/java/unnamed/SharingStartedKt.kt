package unnamed

import kotlinx.coroutines.flow.StartedWhileSubscribed

/**
 * Creates a [StartedWhileSubscribed] strategy from the given stop timeout and replay expiration.
 */
fun SharingStrategy.Companion.createWhileSubscribed(
    stopTimeoutMillis: Long = AppTimeConfig.DEFAULT_WHILE_SUBSCRIBED_DELAY,
    replayExpirationMillis: Long = AppTimeConfig.DEFAULT_REPLAY_EXPIRATION_MILLIS
): SharingStrategy = StartedWhileSubscribed(
    AppTimeConfig.millis(stopTimeoutMillis),
    AppTimeConfig.millis(replayExpirationMillis)
)
