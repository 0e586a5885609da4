/*
 * Shows the user's answered profiler questions in a vertical list and opens the profiler screen to
 * edit one. getViewModel creates the view model and stores it, reset binds its load status and
 * hands it to the adapter, onResume triggers a reload, and setupNavigation turns EditQuestion
 * events into an activity launch, holding the subscription in disposeBag.
 */
package app.profiler

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractQuestionListBinding
import app.ext.addToContainer
import profiler.ProfilerSetup
import profiler.ProfilerState
import app.survey3.PresentationState
import com.calrelor.mpa.flow.root.profiler.ProfilerActivity
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R

class ProfilerEditFragment : BaseToolbarFragment<ProfilerViewModel, AbstractQuestionListBinding>() {
    private val adapter = ProfilerQuestionAdapter()
    private lateinit var viewModel: ProfilerViewModel

    override fun getViewModel(): ProfilerViewModel {
        // The lateinit field is assigned only here, so reading viewModel before this has run
        // throws UninitializedPropertyAccessException; each call builds a new instance and
        // replaces the stored one.
        return ProfilerViewModel(mobilePanelApp.client).also { viewModel = it }
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_edit_profiler

    override fun getTitle(): String {
        return resources.getString(R.string.navBarTitleEditResponses)
    }

    override fun setupNavigation() {
        //Subscribe to events
        viewModel.events.subscribe { presentationState ->
            when (presentationState) {
                is PresentationState.Styled -> {
                    // Only EditQuestion is handled; if the fragment has no context, such as when
                    // it is detached, the event is dropped without launching anything.
                    when (presentationState.value) {
                        is ProfilerViewModel.ProfilerAction.EditQuestion -> {
                            //Launch the profiler activity
                            context?.let {
                                startActivity(
                                    ProfilerActivity.createIntent(
                                        it,
                                        ProfilerSetup(
                                            ProfilerState.Default(),
                                            listOf(presentationState.value.question)
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
                is PresentationState.Empty -> {
                    //No-op
                }
            }
        }.addToContainer(disposeBag)
    }

    override fun reset() {
        // Pushing Empty first means the bound view sees a cleared status rather than whatever the
        // subject last held, since a BehaviorSubject replays its latest value to new subscribers.
        viewModel.loadStatus.onNext(ViewState.Empty())
        bindLoadStatus(viewModel.loadStatus)
        adapter.setViewModel(viewModel)
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so profile and questions are fetched again
        // each time the fragment comes back to the foreground.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.questionList.apply {
            layoutManager = LinearLayoutManager(this@ProfilerEditFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@ProfilerEditFragment.adapter
            addItemDecoration(DividerItemDecoration(this@ProfilerEditFragment.context, RecyclerView.VERTICAL))
        }
    }
}
