/*
 * Shows the maintenance-mode screen and closes its host activity once the view model reports that
 * maintenance is over. The fragment builds its view model and starts that model's 300-second retry
 * timer when the view is created. It finishes the activity when the Empty event arrives, and it
 * wires a test button to the delayed still-unavailable error.
 */
package app.maintenance

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.shared.BaseSmartFragment
import com.calrelor.rewards.R
import app.binding.IllustrationBinding
import app.ext.bindViewClickable
import app.ext.disposeBy
import app.survey3.PresentationState

class MaintenanceFragment : BaseSmartFragment<MaintenanceViewModel, IllustrationBinding>() {
    private lateinit var viewModel: MaintenanceViewModel

    override fun getLayoutRes(): Int = R.layout.fragment_maintenance_mode

    override val backgroundDrawableRes: Int get() = R.drawable.green_gradient_background

    override fun getViewModel(): MaintenanceViewModel {
        // viewModel is lateinit, so any use of it before this method runs throws
        // UninitializedPropertyAccessException.
        viewModel = MaintenanceViewModel(mobilePanelApp.client)
        return viewModel
    }

    override fun setupNavigation() {
        // Finishes the activity on the Empty event, which the view model emits when maintenance
        // mode turns false.
        disposeBag.add(this.viewModel
                .getEvents()
                .subscribe { presentationState -> if (presentationState is PresentationState.Empty) activity?.finish() })
    }

    override fun setupBindings() {
        activity?.title = null
        bindLoadStatus(viewModel.getStatus(), true, R.drawable.green_gradient_background)

        // Test
        binding.testButton.clicks().subscribe { viewModel.showStillUnavailable() }.disposeBy(disposeBag)
        viewModel.getStatus().bindViewClickable(binding.testButton).subscribe().disposeBy(disposeBag)
    }

    override fun onDestroyView() {
        viewModel.recheckMaintenance()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.scheduleRetry()
    }
}
