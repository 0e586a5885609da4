/*
 * Shows a profiler question answered by ticking checkboxes, and passes the ticked options and
 * navigation taps to its view model. reset fills the layout with the options and stored answers.
 * On a later main-loop pass it streams the checked tags into selectedAnswersSubject and mirrors
 * canProceedSubject onto the next button. onStart sends next, skip and back taps to the view model
 * and works out again whether the user can proceed.
 */
package profiler

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.calrelor.rewards.R
import io.reactivex.Observable
import functional.UnitFunction
import app.binding.NavigationButtonsBinding
import app.binding.PagerBinding
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.rxkotlin.addTo
import app.ext.bindSubject
import app.ext.hideKeyboard
import app.ext.ioObserveMain
import app.ext.subscribeNextOnly

class ManySelectQuestionFragment : BaseProfilerFragment<ManySelectQuestionViewModel, PagerBinding>() {

    private lateinit var profilerButtonsBinding: NavigationButtonsBinding
    private lateinit var viewModel: ManySelectQuestionViewModel

    override fun getLayoutRes() = R.layout.fragment_many_select_question
    override fun getViewModel(): ManySelectQuestionViewModel {
        // Each call builds a fresh view model and stores it, so getViewModel must run before
        // profilerViewModel or reset, or the lateinit read throws. A missing question argument
        // throws here.
        viewModel = ManySelectQuestionViewModel(questionArg!!, answerConsumer.getSecondaryEvents())
        return viewModel
    }

    override val profilerViewModel: BaseProfilerViewModel get() = viewModel

    override fun reset() {

        // profilerButtonsBinding is assigned only here and onStart reads it, so reset must run
        // before onStart or the lateinit read throws.
        profilerButtonsBinding = NavigationButtonsBinding.bind(binding.root)
        binding.setAnswers(viewModel.getOptionPairs())
        binding.setQuestions(viewModel.getSelectedAnswers())
        binding.executePendingBindings()
        // Wire the option checkboxes and buttons on the next main-loop pass
        Handler(Looper.getMainLooper()).post {
            viewModel.canProceedSubject.subscribe {
                profilerButtonsBinding.nextButton.isEnabled = it
            }.addTo(disposeBag)

            // The container's children are counted now, so checkboxes added after this pass are
            // not part of the stream.
            binding.pagerContainer.optionsStream()
                .bindSubject(viewModel.selectedAnswersSubject)
                .addTo(disposeBag)

            configureButtons(
                profilerButtonsBinding.nextButton,
                profilerButtonsBinding.skipButton,
                profilerButtonsBinding.backButton
            )
        }
        // These run at once, before the posted block above, so the next and skip buttons are
        // already bound when configureButtons receives them.
        bindNextButton(profilerButtonsBinding.nextButton)
        bindSkipButton(profilerButtonsBinding.skipButton)
    }


    override fun onStart() {
        super.onStart()
        hideKeyboard()
        bindInputBlocking(binding.toolbarBinding.inputBlockingView)

        viewModel.canProceedSubject.ioObserveMain()
            .subscribeNextOnly {
                profilerButtonsBinding.nextButton.isEnabled = it
            }
            .addTo(disposeBag)

        // Next sends the current selection through the view model; skip and back send a wrapper
        // with a null answer and their own action.
        RxView.clicks(profilerButtonsBinding.nextButton).map(UnitFunction.INSTANCE).subscribeNextOnly {
            viewModel.onSelectionChanged(viewModel.selectedAnswersSubject)
        }
        RxView.clicks(profilerButtonsBinding.skipButton).map(UnitFunction.INSTANCE).subscribeNextOnly {
            viewModel.onSkip()
        }

        RxView.clicks(profilerButtonsBinding.backButton).map(UnitFunction.INSTANCE).subscribeNextOnly {
            viewModel.onGoBack()
        }
        // This works from the selection alone, so before any checkbox has emitted it turns the
        // next button off, even when the question had a stored answer.
        viewModel.updateCanProceed()
    }

    // Emits the non-blank tags of the checked boxes among this layout's children
    private fun LinearLayout.optionsStream(): Observable<List<String>> {
        val streams = (0 until childCount).mapNotNull { position ->
            (getChildAt(position) as? AppCompatCheckBox)?.checkedTagStream()
        }
        // combineLatest waits until every checkbox has emitted once, then emits on each change.
        // For boxes tagged a, b, c with b and c checked, ["", "b", "c"] becomes ["b", "c"]. With
        // no checkbox children there are no sources, so no list is emitted.
        return Observable.combineLatest(streams) { inputs ->
            val list = arrayListOf<String>()
            for (item in inputs) {
                if (!(item.toString().isBlank())) {
                    list.add(item as String)
                }
            }
            list
        }
    }

    private fun AppCompatCheckBox.checkedTagStream() =
        RxCompoundButton.checkedChanges(this).map {
            // The tag is read at each emission. An unchecked box, or one without a tag, yields an
            // empty string, which optionsStream drops.
            val tag = this@checkedTagStream.tag
            return@map if (tag != null && it) tag.toString() else ""
        }
}
