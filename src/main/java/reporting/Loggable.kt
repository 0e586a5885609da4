package reporting

/**
 * An error that reports itself: [getClassName] tags the report, [getInfo] holds its details, each
 * sent under a key that starts with [getKeyPrefix].
 */
interface Loggable {
    fun getClassName(): String
    fun getInfo(): Map<String, Any>
    fun getKeyPrefix(): String
}
