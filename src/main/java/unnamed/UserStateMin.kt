package unnamed

// Minimal UserState for issue 17 (the integrator's unnamed/UserState.kt replaces it): only the remote switch,
// which stays off until the remote runtime settings arrive.
object UserState {
    @Volatile
    var remoteFlag = false

    fun isRemoteFlagOn(): Boolean = remoteFlag
}
