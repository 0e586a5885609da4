/*
 * Question name property whose value is the given string, unchanged.
 */
package app.tracking

data class QuestionName(private val v: String) : Property("Question Name", v) {

    override fun resolveValue(): String {
        return v
    }
}
