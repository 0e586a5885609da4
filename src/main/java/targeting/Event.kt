package targeting

import java.io.Serializable

/**
 * Equality and hash depend only on name.
 */
data class Event(val name: String) : Serializable {
    companion object // Empty companion object
}
