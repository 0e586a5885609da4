/*
 * Renders one profiler question row: the question text, a readable answer string, and the disabled
 * colour when the view model marks the question restricted. Taps are forwarded to the view model's
 * editQuestion. bind stores the question that buildAnswerText reads, so buildAnswerText must only
 * run after bind. Answers to the smr_children question are parsed as a child count plus month/year
 * entries, and other questions map stored option names to their display text.
 */
package app.profiler

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.rewards.R

class ProfilerQuestionViewHolder(private val viewModel: ProfilerViewModel, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var question: ProfilerQuestion
    /**
     * These are captured once at construction, before any bind can tint the texts, so a recycled
     * row that was restricted gets its original colours back.
     */
    private val defaultQuestionColors = itemView.findViewById<TextView>(R.id.question).textColors
    private val defaultAnswerColors = itemView.findViewById<TextView>(R.id.answer).textColors

    fun bind(profilerQuestion: ProfilerQuestion) {
        question = profilerQuestion
        val questionText = itemView.findViewById<TextView>(R.id.question)
        val answerText = itemView.findViewById<TextView>(R.id.answer)

        questionText.text = profilerQuestion.text
        // Restricted questions get the disabled colour on both texts; otherwise the original
        // colours are restored.
        if (viewModel.isRestricted(profilerQuestion)) {
            questionText.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_teal_disabled))
            answerText.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_teal_disabled))
        } else {
            questionText.setTextColor(defaultQuestionColors)
            answerText.setTextColor(defaultAnswerColors)
        }
        answerText.text = buildAnswerText()

        // The listener is set on every bind, so a recycled view edits the question it now shows.
        itemView.setOnClickListener { viewModel.editQuestion(profilerQuestion) }
    }

    @Suppress("NestedBlockDepth", "ForbiddenReturnStatement")
    private fun buildAnswerText(): String {
        // A null answer list gives an empty string; otherwise each answer becomes one piece, and
        // the pieces are joined with ", ".
        val answers = question.answer ?: return ""

        return answers.joinToString(", ") { answer ->
            var answerVal = answer.answer.orEmpty()

            if (question.name == "smr_children") {
                // First value is the child count, the rest are "month/year" entries
                val allValues = answerVal.split(",")
                // For example, "2,3/y" splits into the count "2" and one entry "3/y"; only the
                // count goes through the when below.
                answerVal = allValues[0]

                // Known counts become localized phrases, with 2 to 4 inserted into a shared
                // string; any other value is shown as it stands.
                val questionText = when (answerVal.lowercase()) {
                    "1" -> itemView.context.getString(R.string.childrenFollowUpAnswer1ChildTextProfiler)
                    "2", "3", "4" -> itemView.context.getString(R.string.childrenFollowUpAnswer234ChildrenTextProfiler, answerVal)
                    "more_than_4" -> itemView.context.getString(R.string.childrenFollowUpAnswer4OrMoreChildrenTextProfiler)
                    "none" -> itemView.context.getString(R.string.childrenFollowUpAnswerNoChildTextProfiler)
                    else -> answerVal
                }

                val stringBuilder = StringBuilder()
                // The prefer-not-to-say text replaces the count only when the answer is skipped
                // and the count is empty; a skipped answer with a count still shows the count
                // phrase.
                if (answer.isSkipped && answerVal.isEmpty()) {
                    stringBuilder.append(itemView.context.getString(R.string.preferNotToSayTextProfiler))
                } else {
                    stringBuilder.append(questionText)
                }
                // Entries follow ": " unless the count is "none". In the example, month 3 picks
                // index 2 of the months array and the year text is appended unchanged, giving the
                // third month's name, a space and "y".
                if (answerVal.lowercase() != "none" && allValues.size > 1) {
                    stringBuilder.append(": ")
                    val months = itemView.context.resources.getStringArray(R.array.months)
                    for (i in 1 until allValues.size) {

                        val monthAndYear = allValues[i].split("/")
                        val month = months[monthAndYear[0].trim().toInt() - 1]
                        stringBuilder.append(month)
                        stringBuilder.append(" ")
                        stringBuilder.append(monthAndYear[1].trim())
                        if (i != allValues.size - 1) {
                            stringBuilder.append(", ")
                        }
                    }
                }
                answerVal = stringBuilder.toString()
            } else {
                // For other questions, skipping wins whatever value is stored.
                if (answer.isSkipped) {
                    answerVal = itemView.context.getString(R.string.preferNotToSayTextProfiler)
                } else {
                    val options = question.options
                    // Each comma-separated name is trimmed and matched to an option, and names
                    // with no matching option are dropped, so "a, x" with only option a shows just
                    // a's text. Without options, or with a null answer, answerVal keeps the raw
                    // text.
                    if (options != null && options.isNotEmpty() && answer.answer != null) {
                        val answers = answer.answer!!.split(",")
                        val strings = mutableListOf<String?>()
                        for (ans in answers) {
                            val option = options.find { it.name == ans.trim() }
                            if (option != null) {
                                strings.add(option.text)
                            }
                        }
                        answerVal = strings.joinToString(", ")
                    }
                }
            }

            answerVal
        }
    }
}
