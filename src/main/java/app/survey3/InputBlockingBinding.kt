package app.survey3

/**
 * A screen that sets up its input blocking once, on its first resume (BaseSmartFragment calls it).
 */
interface InputBlockingBinding {
    fun setupInputBlocking() {}
}
