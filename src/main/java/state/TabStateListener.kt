package state

/**
 * A host with tabs that a tab's screen can ask to point the user at another tab.
 */
interface TabStateListener {
    fun switchTab()
}
