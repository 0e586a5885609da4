/*
 * Shows profiler questions in a RecyclerView and keeps them in step with the view model. Each list
 * emitted by submitSubject replaces the adapter's list, and DiffUtil compares it with the previous
 * one by question name and answer text, so only changed rows rebind. setViewModel must run before
 * any view holder is created, because onCreateViewHolder reads the lateinit view model.
 */
package app.profiler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.addToContainer
import app.ext.inflate
import app.logging.Logger2
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.rewards.R

class ProfilerQuestionAdapter : RecyclerView.Adapter<ProfilerQuestionViewHolder>() {

    private lateinit var viewModel: ProfilerViewModel
    private var questions: MutableList<ProfilerQuestion> = mutableListOf()

    private fun updateAdapterData(newQuestions: List<ProfilerQuestion>) {
        Logger2.log("updating QuestionList: $newQuestions")
        // The old list is captured before the field is replaced, so the diff compares the previous
        // rows with the new ones.
        val oldQuestions = questions
        questions = ArrayList(newQuestions)
        // Updates are dispatched after the field holds the new list, so rebound rows read the new
        // questions; getNewListSize also reads that field.
        DiffUtil.calculateDiff(QuestionDiffCallback(oldQuestions, newQuestions, this)).dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ProfilerQuestionViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilerQuestionViewHolder {
        return ProfilerQuestionViewHolder(viewModel, parent.inflate(R.layout.edit_profiler_cell))
    }

    fun setViewModel(viewModel: ProfilerViewModel) {
        this.viewModel = viewModel
        viewModel.submitSubject.subscribe { questions ->
            updateAdapterData(questions)
            // ArrayList copies only references, so previousAnswer is set on the same objects the
            // adapter holds; questions with a null or empty answer list are left unchanged.
            questions.forEach {
                it.answer?.apply {
                    if (isNotEmpty()) {
                        it.previousAnswer = first().answer
                    }
                }
            }
        }.addToContainer(viewModel.disposeBag)
    }

    fun getQuestions(): List<ProfilerQuestion> {
        return questions
    }

    override fun getItemCount(): Int = questions.size

    private class QuestionDiffCallback(
        private val mOldQuestionList: List<ProfilerQuestion>,
        private val mNewQuestionList: List<ProfilerQuestion>,
        private val adapter: ProfilerQuestionAdapter
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = mOldQuestionList.size

        override fun getNewListSize(): Int = adapter.getQuestions().size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldQuestion = mOldQuestionList[oldItemPosition]
            val newQuestion = mNewQuestionList[newItemPosition]
            // Answers are flattened to one comma-joined string, so answers "a" and "b" give "a,b";
            // a null list gives "", which matches an empty list.
            val oldAnswer = oldQuestion.answer?.joinToString(",") { it.answer.orEmpty() } ?: ""
            val newAnswer = newQuestion.answer?.joinToString(",") { it.answer.orEmpty() } ?: ""
            return oldQuestion.name == newQuestion.name && newAnswer == oldAnswer
        }

        /**
         * Name is the row identity, so a question with the same name at another index is treated
         * as a move.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldQuestion = mOldQuestionList[oldItemPosition]
            val newQuestion = mNewQuestionList[newItemPosition]
            return oldQuestion.name == newQuestion.name
        }
    }
}
