/*
 * Screen for picking a charity, with a horizontal row of section tabs above a vertical list of
 * charity cards, both fed by one CharitySelectionPresenter. getViewModel creates the presenter,
 * and onViewCreated attaches the two adapters and their layout managers. setupBindings hands the
 * presenter to both adapters and wires up scrolling and visibility. When the presenter's
 * resultSubject reports Empty, the screen is left through the activity's back handling.
 */
package charities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AbstractCharityBinding
import com.jakewharton.rxbinding2.view.visibility
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.rewards.R
import app.ext.bindConsumer
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import app.survey3.PresentationState
import app.ui.GridSpacingDecoration

class SelectCharityFragment :
    BaseToolbarFragment<CharitySelectionPresenter, AbstractCharityBinding>() {

    private lateinit var viewModel: CharitySelectionPresenter

    private val sectionAdapter = SectionAdapter()
    private val charityAdapter = CharityAdapter()

    override fun setupNavigation() {
        // viewModel is lateinit, so this method and setupBindings need getViewModel to have run
        // first.
        viewModel.resultSubject.subscribe {
            when (it) {
                is PresentationState.Styled -> {}
                is PresentationState.Empty -> {
                    activity?.onBackPressed()
                }
                else -> null
            }
        }.disposeBy(disposeBag)
    }

    override fun setupBindings() {

        // Each newly selected section is looked up in the current section names, and the tab row
        // scrolls to it. Nothing happens while sectionNames has no value yet.
        viewModel.selectedSection.subscribeNextOnly {
            val positionSelected = viewModel.sectionNames.value?.indexOf(it)
            if (positionSelected != null) {
                binding.sectionList.smoothScrollToPosition(positionSelected)
            }
        }.disposeBy(disposeBag)

        sectionAdapter.setViewModel(viewModel)
        charityAdapter.setViewModel(viewModel)

        // The tab row is shown only when there are two or more sections; a single section hides
        // it.
        viewModel.sectionNames.map { it.size >= 2 }
            .bindConsumer(binding.sectionList.visibility())
            .disposeBy(disposeBag)

        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun getLayoutRes() = R.layout.fragment_select_charity

    override fun getTitle(): String {
        return resources.getString(R.string.navBarTitleSelectCharity)
    }

    override fun getViewModel(): CharitySelectionPresenter {
        // A new presenter is built on each call and stored, so the field points at the last one
        // returned.
        viewModel = CharitySelectionPresenter(mobilePanelApp.client)
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sectionList.apply {
            adapter = sectionAdapter
            layoutManager = LinearLayoutManager(
                this@SelectCharityFragment.context,
                LinearLayoutManager.HORIZONTAL, false
            )
        }

        binding.charityList.apply {
            adapter = charityAdapter
            layoutManager = LinearLayoutManager(
                this@SelectCharityFragment.context,
                LinearLayoutManager.VERTICAL, false
            )
            this@SelectCharityFragment.context?.apply {
                addItemDecoration(
                    GridSpacingDecoration(
                        this,
                        10, 1
                    )
                )
            }
        }
    }

}
