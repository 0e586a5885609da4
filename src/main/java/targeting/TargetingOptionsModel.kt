/*
 * Holds a targeting rule with its id and modification stamp, plus an optional default event that
 * can be attached later.
 */
package targeting

import java.io.Serializable

import event.DefaultEvent
import rules.Rule

data class TargetingOptionsModel(
    val rule: Rule,
    val id: String,
    val lastModified: String?,
    var defaultEvent: DefaultEvent? = null,
) : Serializable {

    // defaultEvent is left out of equality
    override fun equals(other: Any?): Boolean {
        if (other !is TargetingOptionsModel) {
            return false
        }
        return rule == other.rule && id == other.id && lastModified == other.lastModified
    }

    /**
     * Hashes the same three fields equals compares, so changing defaultEvent never changes the
     * hash or equality.
     */
    override fun hashCode(): Int {
        var result = rule.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        return result
    }

    companion object // Empty companion object
}
