/*
 * Base activity that inflates a data-bound layout, binds a view model into it and runs the setup
 * hooks once, in onCreate. It turns ViewState values into a shared progress dialog and error
 * snackbars. disposeBag gathers subscriptions and is cleared in onDestroy.
 */
package com.calrelor.mpa.shared

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import app.survey3.LoadingBinding
import app.survey3.ProgressDialogFragment
import com.calrelor.mpa.data.models.MPAError
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import ui.snackbar.SnackBarHost

abstract class BaseSmartActivity<T : ViewDataBinding>
    : BaseActivity(), NullableStringSource, LoadingBinding {

    lateinit var binding: T
    private var progressDialog: ProgressDialogFragment? = null
    protected var errorView: SnackBarHost? = null
    val disposeBag = CompositeDisposable()

    /**
     * Builds the screen's view model; called once, in onCreate.
     */
    abstract fun getViewModel(): Any

    @get:LayoutRes
    abstract val layoutRes: Int

    open fun setupViews() {}

    override fun reset() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before anything else, because setVariable and the setup hooks all
        // read it.
        binding = DataBindingUtil.setContentView(this, layoutRes)
        // binding variable id of the view model
        binding.setVariable(8, getViewModel())
        // reset runs before setupViews, setupBindings and setupNavigation, so those hooks start
        // from the reset state.
        reset()
        setupViews()
        setupBindings()
        setupNavigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the current subscriptions but leaves the bag usable, whereas dispose
        // would reject any later add.
        disposeBag.clear()
    }

    protected val handlers get() = mobilePanelApp.analyticsHandler

    override fun showLoadStatus(loadStatus: ViewState) {
        Timber.d("BaseSmartActivity loadStatus: $loadStatus")
        // Statuses that arrive while the activity is below STARTED are dropped, not queued, so
        // that show is never committed after the state is saved.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        when (loadStatus) {
            is ViewState.Loading -> {
                if (progressDialog == null) {
                    // Finds a dialog that the fragment manager re-added under the tag, for example
                    // after recreation, so a second copy is not created.
                    progressDialog = supportFragmentManager.findFragmentByTag("ProgressLoading") as ProgressDialogFragment?
                }
                if (progressDialog == null) {
                    progressDialog = ProgressDialogFragment()
                }
                progressDialog?.apply {
                    // Guards against showing the same dialog twice when several Loading values
                    // arrive in a row.
                    if (!isAdded && !isRemoving) {
                        show(supportFragmentManager, "ProgressLoading")
                    }
                }
            }
            is ViewState.Error -> {
                progressDialog?.dismiss()
                val view = binding.root
                // errorView is replaced only when makeErrorView returns non-null.
                MPAError.makeErrorView(loadStatus.error, view.context)?.let { errorView = SnackBarHost(view, it).show() }
            }
            is ViewState.Empty -> {
                progressDialog?.dismiss()
            }
        }
    }
}
