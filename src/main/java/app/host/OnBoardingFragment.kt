/*
 * Displays one onboarding step as a pager page: the step from the fragment arguments is bound into
 * the fragment_welcome layout, and for a required step a visible button sends true to the host
 * activity's listener on each click passed by throttleClicks.
 */
package app.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import animation.BaseFragment
import app.binding.ExpandableRowBinding
import app.ext.addToContainer
import app.ext.throttleClicks
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.rewards.R
import io.reactivex.disposables.CompositeDisposable

internal class OnBoardingFragment : BaseFragment() {

    lateinit var binding: ExpandableRowBinding
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate from the host activity, so it is set before any click.
     */
    private lateinit var onBoardingStepChannel: ListenerHolder

    companion object {
        // Data binding variable id that receives the step
        private const val CHILD_VIEW_TYPE = 8

        fun newInstance(step: OnBoardingStep): OnBoardingFragment {
            val args = Bundle()
            // The key must match the one stepArgument reads.
            args.putParcelable("arg_onbaording_step", step)
            val fragment = OnBoardingFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private val stepArgument: OnBoardingStep?
        get() = arguments?.getParcelable("arg_onbaording_step")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the host activity implements ListenerHolder.
        onBoardingStepChannel = activity as ListenerHolder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val exe: ExpandableRowBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false)
        binding = exe
        // INVISIBLE rather than GONE keeps the button's space in the layout for steps that are not
        // required.
        binding.getStartedButton.visibility = if (stepArgument?.isRequired == true) View.VISIBLE else View.INVISIBLE
        binding.getStartedButton
                .clicks()
                .throttleClicks()
                .subscribe {
                    onBoardingStepChannel.listener.onNext(true)
                }
                .addToContainer(disposables)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the click subscription but keeps the container usable, so a recreated
        // view can add a new one.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding; the step may be null when no arguments
        // were set.
        binding.setVariable(CHILD_VIEW_TYPE, stepArgument)
    }
}
