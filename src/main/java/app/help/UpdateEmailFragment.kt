/*
 * Screen for changing the account email, driven by UpdateEmailViewModel. Typed email and password
 * text flows into the view model's subjects. Its load status drives the submit button's spinner
 * and whether the inputs can be clicked. A successful change arrives as a Styled DismissEvent,
 * which shows a confirmation snackbar. Confirming it makes the view model emit Empty, which
 * finishes the activity. Subscriptions go into two containers: the base class's disposeBag, and a
 * local one cleared in onDestroyView.
 */
package app.help

import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.binding.AccountFormBindingBase
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindSubject
import app.ext.bindViewClickable
import app.survey3.PresentationState
import app.survey3.StringResolver
import animation.loadingConsumer
import ui.snackbar.InfoSnackBar
import ui.snackbar.SnackBarHost
import io.reactivex.disposables.CompositeDisposable

class UpdateEmailFragment : BaseToolbarFragment<UpdateEmailViewModel, AccountFormBindingBase>() {

    override fun getLayoutRes() = R.layout.fragment_update_email
    override fun getTitle(): String = resources.getString(R.string.navBarTitleUpdateEmail)
    /**
     * Assigned only in getViewModel; setupBindings and reset read it, so they throw
     * UninitializedPropertyAccessException if they run before getViewModel.
     */
    private lateinit var viewModel: UpdateEmailViewModel
    /**
     * Holds only the submit-button loading binding from reset, kept apart from disposeBag so
     * onDestroyView can clear it.
     */
    private val disposables = CompositeDisposable()

    override fun getViewModel(): UpdateEmailViewModel {
        // Each call builds a fresh view model and overwrites the field; the screen name is null
        // when there is no page config.
        viewModel = UpdateEmailViewModel(mobilePanelApp.client,
                getPageConfig()?.screenName,
                StringResolver(mobilePanelApp),
                mobilePanelApp.analyticsHandler)
        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun setupBindings() {
        // Empty finishes the activity; Styled with DismissEvent opens the confirmation; other
        // states are ignored.
        disposeBag.add(viewModel.navigationEvents.subscribe { state ->
            when (state) {
                is PresentationState.Empty -> activity?.finish()
                is PresentationState.Styled -> when (state.value) {
                    is UpdateEmailViewModel.NavigationEvent.DismissEvent -> openConfirmDialog()
                }
            }
        })
    }

    override fun reset() {
        activity?.title = resources.getString(R.string.navBarTitleUpdateEmail)
        bindLoadStatus(viewModel.loadStatus)
        // True while the status is Loading, so the button shows its loading state during the
        // request.
        viewModel.loadStatus.map({ it is ViewState.Loading }).bindConsumer(binding.submitButton.loadingConsumer()).addToContainer(disposables)
        viewModel.loadStatus
                .bindViewClickable(binding.emailInput)
                .bindViewClickable(binding.passwordInput)
                .bindViewClickable(binding.submitButton)
                .subscribe()
                .addToContainer(disposeBag)

        // Every text change pushes the full current text, so the view model recomputes isSaving
        // from both fields.
        binding.emailInput.afterTextChangeEvents().map { it.editable().toString() }.bindSubject(viewModel.emailSubject).addToContainer(disposeBag)
        binding.passwordInput.afterTextChangeEvents().map { it.editable().toString() }.bindSubject(viewModel.passwordSubject).addToContainer(disposeBag)

        // Done submits only while isSaving is true. For example, a valid email with an invalid
        // password gives false, and false is returned so the keyboard action is not consumed.
        binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && viewModel.isSaving.value == true) {
                viewModel.submit()
                true
            } else false
        }
    }

    private fun openConfirmDialog() {
        activity?.let {
            val snackBar = InfoSnackBar(it,
                    title = it.getString(R.string.confirmationPopupTitleUpdateEmail),
                    message = it.getString(R.string.confirmationPopupBodyUpdateEmail))
            // The snackbar callback calls onConfirm, whose Empty event the subscription in
            // setupBindings turns into finishing the activity.
            SnackBarHost(it.findViewById(R.id.container), snackBar, { viewModel.onConfirm() }).show()
        }
    }
}
