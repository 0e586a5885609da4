/*
 * Hosts a step-by-step profiler flow in which a ProfilerPresenter, built from the launching
 * intent's setup and reward extras, decides which question, reward or exit screen comes next. The
 * activity subscribes to the presenter's effects stream and turns each effect into either a
 * question fragment in R.id.container or a navigation to another activity. It also subscribes to
 * the load status, save status and progress streams to show error snackbars and a segmented
 * progress bar. The toolbar and the back key both hand control back to the presenter through
 * goBack. Every subscription is tied to disposeBag.
 */
package com.calrelor.mpa.flow.root.profiler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.flow.root.profiler.completion.ProfileCongratsActivity
import com.calrelor.mpa.flow.root.survey.EndPageActivity
import com.calrelor.mpa.shared.BaseSmartActivity
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.logging.Logger2
import app.ext.disposeBy
import app.ext.subscribeNextOnly
import app.survey3.PresentationState
import app.survey3.SegmentProgress
import ui.snackbar.SnackBarHost
import animation.BananaAnimationFragment
import app.binding.ProgressScreenBindingBase
import com.calrelor.mpa.data.models.ProfileAnswerWrapper
import io.reactivex.subjects.BehaviorSubject
import profiler.ProfilerSetup
import profiler.ProfilerState
import profiler.ProfilerView
import profiler.BaseProfilerFragment
import profiler.ManySelectQuestionFragment
import profiler.MonthYearFragment
import profiler.OpenTextQuestionFragment
import profiler.ProfilerQuestionFragment
import profiler.QuestionViewModel

class ProfilerActivity : BaseSmartActivity<ProgressScreenBindingBase>(), ProfilerView {
    private lateinit var viewModel: ProfilerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit and is assigned only in getViewModel, so this line needs
        // getViewModel to have run during super.onCreate; otherwise Kotlin throws
        // UninitializedPropertyAccessException.
        viewModel.tracker.start()
    }

    override fun getPrimaryEvents(): BehaviorSubject<ViewState> = viewModel.loadStatus

    override fun getSecondaryEvents(): BehaviorSubject<ProfileAnswerWrapper> = viewModel.answerEvents

    override fun getExitEvents(): BehaviorSubject<ViewState> = viewModel.saveStatus

    override fun getViewModel(): ProfilerPresenter {
        // Falls back to 0 when the intent has no extras; getInt also returns 0 when the key is
        // absent.
        val rewardPoints = intent?.extras?.getInt(ARG_PROFILER_REWARD) ?: 0
        // Each call builds a fresh presenter and replaces the field. The profilerSetup getter
        // re-reads the parcelable extra every time and throws NullPointerException if the intent
        // lacks it.
        viewModel = ProfilerPresenter(
            mobilePanelApp.client,
            profilerSetup,
            rewardPoints,
            mobilePanelApp.analyticsHandler,
            mobilePanelApp)
        return viewModel
    }

    override fun setupNavigation() {
        // Empty closes the activity. Styled effects either swap the question fragment or open a
        // follow-up screen.
        val effect = viewModel.effects.subscribe { effect ->
            when (effect) {
                is PresentationState.Empty -> finish()
                is PresentationState.Styled -> {
                    val effectValue = effect.value
                    when (effectValue) {
                        is ProfilerPresenter.Effect.QuestionEffect -> {
                            showQuestion(effectValue.questionData)
                        }
                        is ProfilerPresenter.Effect.ChildCountEffect -> {
                            // Only this branch finishes after navigating, so the profiler is
                            // dropped from the back stack once the child-count end page opens.
                            startActivity(EndPageActivity.createSurveyIntent(this, effectValue.childCount))
                            finish()
                        }
                        is ProfilerPresenter.Effect.PartialRewardEffect -> {
                            // The profiler stays open beneath the congrats screen, so the user
                            // comes back to it afterwards.
                            startActivity(
                                ProfileCongratsActivity.createIntent(
                                    this,
                                    effectValue.reward,
                                    effectValue.remaining
                                )
                            )
                        }
                        is ProfilerPresenter.Effect.RewardEffect -> {
                            // Unlike the child-count case, the activity is not finished here.
                            startActivity(EndPageActivity.createSurveyIntent(this, effectValue.reward))
                        }
                    }
                }
            }
        }
        // Disposing through disposeBag stops effects from reaching this activity once the bag is
        // cleared.
        effect.disposeBy(disposeBag)
    }

    override fun reset() {
        // The toolbar reads presenter state such as isInitialState and isChildrenQuestion, so it
        // reflects that state only at the moment reset runs.
        setUpToolbar()

        // Show loading fragment before data load
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out)
            .add(R.id.container, BananaAnimationFragment.newInstance(R.color.white), "default_loading_fragment")
            .commit()

        // Hookup event streams
        viewModel.loadStatus.subscribeNextOnly { state -> handleError(state) }.disposeBy(disposeBag)
        // Load and save failures share one error path; handleError ignores every state that is not
        // ViewState.Error.
        viewModel.saveStatus.subscribeNextOnly { state -> handleError(state) }.disposeBy(disposeBag)
        viewModel.progressSubject.subscribeNextOnly { progress -> updateProgress(progress) }.disposeBy(disposeBag)
    }

    private fun setUpToolbar() {
        // A layout without R.id.toolbar fails immediately with a plain Throwable rather than
        // leaving the screen without navigation.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: throw Throwable(
            ERR_TOOLBAR_NOT_FOUND
        )
        // Set up toolbar text and other properties
        val titleId = if (viewModel.profilerSetup.state is ProfilerState.Advanced) {
            R.string.advancedProfilerTitleProfiler
        } else {
            R.string.coreProfilerTitleProfiler
        }
        toolbar.title = toolbar.resources.getString(titleId)
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.context, R.color.dark))
        // The children question shows a back arrow and every other question shows a cross, yet
        // both call goBack.
        val cancelIcon = if (viewModel.isChildrenQuestion()) R.drawable.icn_back else R.drawable.icn_cross
        // Allow going back through profiler questions
        toolbar.setNavigationIcon(cancelIcon)
        toolbar.setNavigationOnClickListener { viewModel.goBack() }
        // Show save button if enabled
        if (viewModel.isInitialState()) {
            // The save menu is added only when the presenter reports its initial state.
            toolbar.inflateMenu(R.menu.profiler_save_menu)
            toolbar.setOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    R.id.profiler_save -> {
                        // Let the current question fragment save its answer
                        val fragment = supportFragmentManager.findFragmentById(R.id.container)
                        // Saving is delegated to whatever fragment currently sits in the
                        // container. The loading fragment, or any other non-provider, only logs an
                        // error.
                        if (fragment is QuestionViewModel.Provider) {
                            fragment.questionViewModel.save()
                        } else {
                            Logger2.error("$fragment is not a QuestionViewModel.Provider")
                        }
                        // Returning false reports the menu click as not consumed, in both
                        // branches.
                        false
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    private fun handleError(state: ViewState) {
        (state as? ViewState.Error)?.let { errorState ->
            binding.container?.let { container ->
                val snackBar = MPAError.makeErrorView(errorState.error, container.context)
                // makeErrorView may return null for some errors, and then no snackbar appears. The
                // shown host is kept in errorView so that showQuestion can dismiss it later.
                if (snackBar != null) {
                    errorView = SnackBarHost(container, snackBar).show()
                }
            }
        }
    }

    private fun updateProgress(progress: SegmentProgress) {
        // The bar is made visible only when it is GONE. A bar hidden some other way (INVISIBLE)
        // stays hidden even though progress is still pushed to it.
        if (progress.hasSegments) {
            // Show the progress bar
            if (binding.progressBar.visibility == View.GONE) {
                binding.progressBar.visibility = View.VISIBLE
            }
            binding.progressBar.showProgress(progress)
        } else {
            // Hide when there are no segments
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun showQuestion(questionData: ProfilerPresenter.QuestionData) {
        // If no fragment matches the question type, nothing changes on screen, and the previous
        // question or loading fragment stays.
        createQuestionFragment(questionData)?.let { fragment ->
            val oldFragment = supportFragmentManager.findFragmentById(R.id.container)

            // Dismiss old error view
            errorView?.dismiss()

            // Remove the old fragment
            if (oldFragment != null) {
                // This removal is a separate commit ahead of the replace below, so the old
                // fragment leaves in its own transaction.
                supportFragmentManager.beginTransaction().remove(oldFragment).commit()
            }
            // Show new Fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, questionData.question.hashCode().toString())
                .commit()
        }
    }

    /**
     * Several question types share fragment classes: Children reuses the Select fragment and
     * ChildrenFollowUp reuses the month-year fragment. Each fragment gets the setup state and the
     * question data as arguments.
     */
    private fun createQuestionFragment(questionData: ProfilerPresenter.QuestionData): Fragment? {
        val profilerSetup = viewModel.profilerSetup.state
        var fragment: BaseProfilerFragment<*, *>? = null
        when(questionData.question.type) {
            is ProfilerQuestion.TypeValues.OpenText -> {
                fragment = OpenTextQuestionFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            is ProfilerQuestion.TypeValues.ManySelect -> {
                fragment = ManySelectQuestionFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            is ProfilerQuestion.TypeValues.Select -> {
                fragment = ProfilerQuestionFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            is ProfilerQuestion.TypeValues.MonthYear -> {
                fragment = MonthYearFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            is ProfilerQuestion.TypeValues.Children -> {
                fragment = ProfilerQuestionFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            is ProfilerQuestion.TypeValues.ChildrenFollowUp -> {
                fragment = MonthYearFragment()
                fragment.putArguments(profilerSetup, questionData)
            }
            else -> Logger2.error("Unrecognized question data: $questionData")
        }
        // Stays null for any unrecognized type, after the error has been logged.
        return fragment
    }

    /**
     * The system back key goes through the same presenter path as the toolbar's navigation icon.
     */
    override fun onBackPressed() = viewModel.goBack()

    /*
        Functions for passing data into the activity
     */
    private val profilerSetup: ProfilerSetup
        get() = intent?.extras?.getParcelable<ProfilerSetup>(ARG_PROFILER_SETUP)!!

    override val layoutRes: Int
        get() = R.layout.activity_profiler

    companion object {
        private const val ERR_TOOLBAR_NOT_FOUND = "Toolbar not found in the layout"

        private const val ARG_PROFILER_SETUP = "arg_profiler_setup"
        private const val ARG_PROFILER_REWARD = "arg_profiler_reward"

        /**
         * rewardPoints defaults to 0, which matches the fallback that getViewModel applies when
         * reading the extra back.
         */
        fun createIntent(context: Context, profilerSetup: ProfilerSetup, rewardPoints: Int = 0): Intent {
            val intent = Intent(context, ProfilerActivity::class.java)
            intent.putExtra(ARG_PROFILER_SETUP, profilerSetup)
            intent.putExtra(ARG_PROFILER_REWARD, rewardPoints)
            return intent
        }
    }
}
