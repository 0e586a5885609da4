/*
 * Shows the delete-account screen and wires its input to DeleteAccountPresenter. Typed email text
 * feeds the presenter's `email`, and `emailValid` enables the button. A click on the button
 * container, or the keyboard's done action with a valid email, calls deleteAccount. A navigation
 * subscription finishes the activity on Empty or opens the confirmation activity on Exit. onResume
 * repeats navigateAfterDelete when deletion was already confirmed. Subscriptions are split between
 * `disposables`, cleared in onDestroyView, and the inherited `disposeBag`.
 */
package com.calrelor.mpa.flow.root.me

import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import android.widget.TextView
import animation.loadingConsumer
import com.calrelor.mpa.flow.root.me.DeleteAccountPresenter.DeleteAccountNavigation
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.binding.AbstractDeleteAccountBinding
import app.ext.addToContainer
import app.ext.bindConsumer
import app.ext.bindSubject
import app.ext.subscribeNextOnly
import app.logging.Logger2
import app.survey3.PresentationState
import app.ui.click.RxView
import app.text.BulletMarginSpan
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import app.ui.DimensionUtils

class DeleteAccountFragment :
        BaseToolbarFragment<DeleteAccountPresenter, AbstractDeleteAccountBinding>() {

    /**
     * Assigned only as a side effect of getViewModel. Reading it before that call throws the
     * lateinit exception.
     */
    private lateinit var viewModel: DeleteAccountPresenter
    /**
     * Holds only the button-loading binding; every other subscription here goes to `disposeBag`.
     */
    private val disposables = CompositeDisposable()
    override fun getViewModel(): DeleteAccountPresenter =
            DeleteAccountPresenter(mobilePanelApp.client).also { viewModel = it }

    override fun getLayoutRes(): Int = R.layout.fragment_delete_account
    override fun getTitle(): String = resources.getString(R.string.navBarTitleDeleteAccount)

    override fun onResume() {
        super.onResume()
        // Comparing with `== true` treats a missing value as not confirmed.
        if (viewModel.deleteConfirmed.value == true) {
            viewModel.navigateAfterDelete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun setupNavigation() {
        disposeBag.add(viewModel.navigation.subscribe {
            // Empty finishes the hosting activity. A Styled value acts only for Exit, and any
            // other payload is ignored.
            when (it) {
                is PresentationState.Empty -> {
                    activity?.finish()
                }

                is PresentationState.Styled -> {
                    if (it.value is DeleteAccountNavigation.Exit) {
                        // When the fragment has no context, the confirmation screen is not
                        // started.
                        context?.let { context ->
                            Logger2.debug("User deleted their account. Sending to confirmation screen")
                            startActivity(DeleteAccountConfirmationActivity.createIntent(context))
                        }
                    }
                }
            }
        })
    }

    private val bulletIndentPx : Int = DimensionUtils.dpToPx(20f)

    /**
     * Creates a new span on every call because setting the same span object on a Spannable again
     * moves it, so one shared instance would mark only the last row.
     */
    private fun createBulletSpan(): BulletMarginSpan = BulletMarginSpan(8, bulletIndentPx)
    private fun setupBulletList() {
        val bulletList = view?.findViewById<TextView>(R.id.deleteAccountBulletList)
        // Each row ends with a newline so its span covers a whole paragraph. The concat below
        // keeps the spans of all five parts.
        val row1 = getString(R.string.subHeaderTextRow1DeleteAccount) + "\n"
        val part1: SpannableString = SpannableString(row1)
        part1.setSpan(createBulletSpan(), 0, row1.length, 0)
        val row2 = getString(R.string.subHeaderTextRow2DeleteAccount) +"\n"
        val part2 : SpannableString = SpannableString(row2)
        part2.setSpan(createBulletSpan(), 0, row2.length, 0)
        val row3 = getString(R.string.subHeaderTextRow3DeleteAccount) + "\n"
        val part3: SpannableString = SpannableString(row3)
        part3.setSpan(createBulletSpan(), 0, row3.length, 0)
        val row4 = getString(R.string.subHeaderTextRow4DeleteAccount) + "\n"
        val part4: SpannableString = SpannableString(row4)
        part4.setSpan(createBulletSpan(), 0, row4.length, 0)
        val row5 = getString(R.string.subHeaderTextRow5DeleteAccount) + "\n"
        val part5: SpannableString = SpannableString(row5)
        part5.setSpan(createBulletSpan(), 0, row5.length, 0)
        bulletList?.setText(TextUtils.concat(part1, part2, part3, part4, part5))
    }

    override fun reset() {
        activity?.setTitle(resources.getString(R.string.navBarTitleDeleteAccount))
        setupBulletList()
        // Each binding below sits in one of two containers, so the two must be cleared together
        // for nothing to stay subscribed.
        bindLoadStatus(viewModel.loadStatus)

        // Step 1: Show the button's loading state while loading
        viewModel.loadStatus.map { it is ViewState.Loading } bindConsumer
                binding.deleteAccountButton.loadingConsumer() addToContainer disposables

        // Step 2: Transform AfterTextChangeEvent into string and bind to the view model's email
        RxTextView.afterTextChangeEvents(binding.emailEditText)
                .map { it.editable().toString() } bindSubject viewModel.email addToContainer disposeBag

        // Step 3: Delete the account on the keyboard's done action if the email is valid
        binding.emailEditText.setOnEditorActionListener { _, keyEvent, _ ->
            return@setOnEditorActionListener if (keyEvent == EditorInfo.IME_ACTION_DONE) {
                // A null value, meaning no validation result yet, counts as invalid here.
                if (viewModel.emailValid.value == true) {
                    viewModel.deleteAccount()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        // Step 4: Enable the button only for a valid email
        viewModel.emailValid subscribeNextOnly { isValid ->
            binding.deleteAccountButton.setEnabled(isValid)
        } addToContainer disposeBag

        // Step 5: Delete the account when the button container is clicked
        RxView.clicks(binding.deleteButtonContainer)
                .subscribe { viewModel.deleteAccount() } addToContainer disposeBag
        // Captured once. The listener below runs on every layout pass and stays registered on this
        // view tree.
        val rootView = view
        // Scroll to the bottom while the keyboard takes up the screen, otherwise back to the top
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // The keyboard shrinks the fragment view but not the root view. For example, with a
            // 2000px root and a 1200px view, the difference is 800px. At density 3 the threshold
            // is 200dp = 600px, so 800 > 600 and the view scrolls down.
            val heightDiff = rootView.rootView.height - rootView.height
            val contentViewTop: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resources.displayMetrics)
            val deleteAccountScrollView = rootView.findViewById<ScrollView>(R.id.deleteAccountScrollView)
            if (heightDiff > contentViewTop) {
                deleteAccountScrollView?.fullScroll(View.FOCUS_DOWN)
            } else {
                deleteAccountScrollView?.fullScroll(View.FOCUS_UP)
            }
        }
    }
}
