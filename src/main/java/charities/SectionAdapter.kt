/*
 * Shows the section names as a row of tabs and marks the one equal to the presenter's
 * selectedSection. Section lists come from sectionNames and are diffed against the current ones. A
 * change of selection rebinds every row, so the old tab loses its highlight and the new one gains
 * it. selectedSection starts empty, so no tab is marked until the presenter emits.
 */
package charities

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.rewards.R
import app.ext.disposeBy
import app.ext.inflate

class SectionAdapter : RecyclerView.Adapter<SectionViewHolder>() {

    private lateinit var viewModel: CharitySelectionPresenter

    private var sections: List<String> = ArrayList()

    private var selectedSection = ""

    private fun replaceSections(newSections: List<String>) {
        DiffUtil.calculateDiff(
            SectionDiffCallback(
                sections, newSections, this
            )
        ).dispatchUpdatesTo(this)
        // The field is assigned after the diff, so while the diff runs, getSections still returns
        // the old list that the callback reads for its old size.
        sections = newSections
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(parent.inflate(R.layout.layout_charity_section, false), viewModel)

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val section = sections[position]
        holder.bind(section, section == selectedSection)
    }

    fun setViewModel(viewModel: CharitySelectionPresenter) {
        this.viewModel = viewModel

        viewModel.sectionNames.subscribe { replaceSections(it) }
            .disposeBy(viewModel.disposeBag)
        // A repeat emission of the same section is ignored, so a tap on the already selected tab
        // causes no redraw.
        viewModel.selectedSection.subscribe { s: String ->
            if (!(s == selectedSection)) {
                selectedSection = s
                notifyDataSetChanged()
            }
        }.disposeBy(viewModel.disposeBag)
    }

    fun getSections(): List<String> {
        return sections
    }

    class SectionDiffCallback internal constructor(
        private val oldSections: List<String>,
        private val newSections: List<String>,
        private val adapter: SectionAdapter,
    ) : DiffUtil.Callback() {
        override fun getNewListSize() = newSections.size

        override fun getOldListSize() = adapter.getSections().size

        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldSections[oldPos] == newSections[newPos]
        }

        /**
         * Sections are plain strings, so identity and contents use the same comparison.
         */
        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            return oldSections[oldPos] == newSections[newPos]
        }
    }
}
