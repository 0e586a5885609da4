/*
 * Maps numeric notification ids to enum constants.
 */
package notification

enum class NotificationType(private val id: Int) {
    EXTENDED(1);

    fun getId(): Int {
        return id
    }

    companion object {
        /**
         * Only id 1 is known; any other id throws IllegalStateException.
         */
        fun fromId(id: Int) : NotificationType {
            return when(id) {
                1 -> EXTENDED
                else -> throw IllegalStateException("Unknown NotificationType for id:: $id")
            }
        }
    }
}
