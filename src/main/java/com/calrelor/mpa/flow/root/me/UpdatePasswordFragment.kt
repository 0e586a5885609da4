/*
 * Collects a password change: two text fields feed the ChangePasswordViewModel's newPassword and
 * currentPassword subjects, and either a button click or the keyboard's Done action on the second
 * field calls submitPasswordChange. While loadStatus reports Loading, the submit button shows its
 * loading state, and an input-blocking view is bound to the same stream. When the view model emits
 * Empty on navigationEvents, the whole activity finishes, not just this fragment.
 */
package com.calrelor.mpa.flow.root.me

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import animation.loadingConsumer
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.binding.FormBaseBinding
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindInputBlocking
import app.ext.bindSubject
import app.help.ChangePasswordViewModel
import app.survey3.PresentationState

class UpdatePasswordFragment : BaseToolbarFragment<ChangePasswordViewModel, FormBaseBinding>() {

    /**
     * Assigned only by getViewModel and read by setupNavigation and setupBindings, so that call
     * must come first.
     */
    private lateinit var viewModel: ChangePasswordViewModel
    override fun getTitle() = resources.getString(R.string.navBarTitleUpdatePassword)

    override fun getViewModel(): ChangePasswordViewModel {
        viewModel = ChangePasswordViewModel(mobilePanelApp.client
                , getPageConfig()?.screenName, getUserData(), mobilePanelApp.analyticsHandler)
        return viewModel
    }


    override fun setupNavigation() {
        viewModel.navigationEvents.subscribe {
            // Any state other than Empty is ignored.
            when (it) {
                is PresentationState.Empty -> activity?.finish()
                else -> {}
            }
        }.addToContainer(disposeBag)
    }


    fun getUserData(): UserData = arguments?.getParcelable(ARG_USER_DATA)
        ?: UserData()

    override fun getLayoutRes(): Int = R.layout.fragment_update_password

    override fun setupBindings() {

        bindLoadStatus(viewModel.loadStatus)

        viewModel.loadStatus
                .map { status -> status is ViewState.Loading }
                .bindConsumer(binding.submitButton.loadingConsumer())
                .addToContainer(disposeBag)

        // passwordInput supplies the new password, while emailInput below supplies the current
        // one.
        RxTextView.afterTextChangeEvents(binding.passwordInput)
                .map { it.editable().toString() }
                .bindSubject(viewModel.newPassword)
                .addToContainer(disposeBag)

        RxTextView.afterTextChangeEvents(binding.emailInput)
                .map { it.editable().toString() }
                .bindSubject(viewModel.currentPassword)
                .addToContainer(disposeBag)

        // Subscribed with no callbacks, because the blocking comes from bindInputBlocking itself;
        // the subscription lives until disposeBag is cleared.
        viewModel.loadStatus
                .bindInputBlocking(binding.inputBlocking.inputBlockingView)
                .subscribe()
                .addToContainer(disposeBag)

        binding.submitButton
                .clicks()
                .subscribe {
                    viewModel.submitPasswordChange()
                }.addToContainer(disposeBag)

        // Returning true consumes the Done action after submitting; any other action returns
        // false, so the editor's default handling still runs.
        binding.emailInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.submitPasswordChange()
                    true
                }
                else -> false
            }
        }

        // Requests the keyboard for passwordInput only after all bindings are in place.
        showKeyboard(binding.passwordInput)
    }

    companion object {
        /**
         * This key differs from the first-name screen's key, so each fragment must be built
         * through its own newInstance.
         */
        private const val ARG_USER_DATA = "ARG_USER_DATA"

        fun newInstance(userData: UserData): UpdatePasswordFragment {
            val fragment = UpdatePasswordFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_USER_DATA, userData)
            }
            return fragment
        }
    }
}
