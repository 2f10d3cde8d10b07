package unnamed

interface AppStateListener {
    fun onResult(result: Boolean)

    fun onDismissed()
}
