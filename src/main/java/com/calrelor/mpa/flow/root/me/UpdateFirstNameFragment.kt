/*
 * Lets the user edit a first name: the fragment builds an UpdateFirstNameViewModel from its
 * arguments, streams the text field into the view model's firstNameSubject, and shows the view
 * model's loadStatus on the submit button. Navigation flows the other way, where the view model's
 * navigationSubject either starts the permissions flow with the saved user data or goes back. Both
 * setup methods read the lateinit viewModel field, so getViewModel must have run before either of
 * them.
 */
package com.calrelor.mpa.flow.root.me

import android.os.Bundle
import animation.loadingConsumer
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.binding.NameEditBaseBinding
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindSubject
import app.survey3.PresentationState
import app.tracking.PermissionsFlow
import app.tracking.navigateToStep

class UpdateFirstNameFragment : BaseToolbarFragment<UpdateFirstNameViewModel, NameEditBaseBinding>() {

    /**
     * Assigned only inside getViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel : UpdateFirstNameViewModel
    override fun getTitle() = resources.getString(R.string.navBarTitleSignInFirstName)

    override fun getViewModel(): UpdateFirstNameViewModel {
        viewModel = UpdateFirstNameViewModel(mobilePanelApp.client, getPageConfig()?.screenName, getUserData()
                , isLoginFlow()
                , mobilePanelApp.analyticsHandler)
        return viewModel
    }

    override fun setupNavigation() {

        // A Styled event carrying UserSaved starts the permissions flow from its initial step with
        // the returned userData; Empty means the save finished outside the login flow, so the
        // screen is left through the back action. Other Styled payloads are ignored.
        viewModel.navigationSubject.subscribe {
            when(it) {
                is PresentationState.Styled -> {
                    val event = it.value
                    when(event) {
                        is UpdateFirstNameViewModel.Event.UserSaved -> {
                            val userData = event.userData
                            PermissionsFlow.initialStep(userData, mobilePanelApp, false).navigateToStep(this)
                        }
                    }
                }
                is PresentationState.Empty -> activity?.onBackPressed()
            }
        }.addToContainer(disposeBag)
    }

    /**
     * False when there are no arguments or the flag was never put.
     */
    private fun isLoginFlow() = arguments?.getBoolean(ARG_LOGIN_FLOW, false) ?: false

    /**
     * Falls back to a blank UserData when the arguments or the parcelable are missing, so the view
     * model gets a non-null object.
     */
    fun getUserData() : UserData = arguments?.getParcelable(ARG_USER_DATA)
            ?: UserData()

    override fun getLayoutRes(): Int = R.layout.fragment_update_first_name

    override fun setupBindings() {

        activity?.setTitle(resources.getString(R.string.firstNameLabelTextAccountSettings))

        bindLoadStatus(viewModel.loadStatus)

        // Maps each status to a boolean that is true only while Loading, which drives the submit
        // button's loading state.
        viewModel.loadStatus
                .map { status -> status is ViewState.Loading }
                .bindConsumer(binding.submitButton.loadingConsumer())
                .addToContainer(disposeBag)

        val nameSource = RxTextView.afterTextChangeEvents(binding.firstNameInput)
                .map { it.editable().toString() }


        nameSource.bindSubject(viewModel.firstNameSubject)
                .addToContainer(disposeBag)
    }

    companion object {

        private const val ARG_USER_DATA = "arg_user_data"
        private const val ARG_LOGIN_FLOW = "arg_login_flow"

        fun newInstance(userData: UserData, loginFlow : Boolean): UpdateFirstNameFragment {
            val fragment = UpdateFirstNameFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_USER_DATA, userData)
                putBoolean(ARG_LOGIN_FLOW, loginFlow)
            }
            return fragment
        }
    }
}
