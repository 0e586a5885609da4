/*
 * Delete-account confirmation screen backed by a SignOutController: when the controller's sign-out
 * subject emits an Empty state, the fragment calls signOut, and it ignores every other state.
 */
package app.help

import app.binding.AbstractHeaderBinding
import app.survey3.PresentationState
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.rewards.R

internal class DeleteAccountFragment : BaseToolbarFragment<SignOutController, AbstractHeaderBinding>() {

    private lateinit var viewModel: SignOutController

    /**
     * Builds and stores a new controller on each call, so setupBindings needs getViewModel to have
     * run first.
     */
    override fun getViewModel(): SignOutController {
        viewModel = SignOutController(mobilePanelApp.client)
        return viewModel
    }

    override fun setupBindings() {
        disposeBag.add(viewModel.getSignOutSubject().subscribe {
            when (it) {
                is PresentationState.Empty -> viewModel.signOut()
                else -> {
                }
            }
        })
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun getTitle(): String = ""

    override fun reset() {
    }

    override fun getLayoutRes(): Int = R.layout.fragment_delete_account_confirmation
}
