/*
 * Shows the fragment_profile_congrats layout, backed by a CongratsViewModel built from two integer
 * fragment arguments. The arguments are set through the countToNextReward and rewardPerSegment
 * properties, stored under fixed keys, and read back when getViewModel creates the model.
 * setupNavigation listens on the model's navigation subject and finishes the host activity when it
 * emits Empty.
 */
package app.rewards.congrats

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.binding.TitledImageBinding
import app.survey3.PresentationState
import app.tracking.TrackedEvent
import com.calrelor.mpa.shared.BaseToolbarFragment
import com.calrelor.mpa.shared.handlers.ProfilingRewardEvent
import com.calrelor.mpa.shared.handlers.SurveyInteraction
import com.calrelor.rewards.R
import app.logging.Logger2

class CongratsFragment : BaseToolbarFragment<CongratsViewModel, TitledImageBinding>() {

    private lateinit var viewModel: CongratsViewModel

    private val statusBarColorRes: Int = R.color.status_bar_rewards_home

    /**
     * This value is read only when getViewModel runs, so a value set afterwards does not reach a
     * model that already exists.
     */
    var countToNextReward: Int
        get() = getIntArgument("key_count_to_next_reward")
        set(value) {
            putIntArgument("key_count_to_next_reward", value)
        }

    var rewardPerSegment: Int
        get() = getIntArgument("key_reward_per_segment")
        set(value) {
            putIntArgument("key_reward_per_segment", value)
        }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_profile_congrats
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getPageConfig(): TrackedEvent {
        return TrackedEvent(ProfilingRewardEvent.ProfilingRewardDefault, ProfilingRewardEvent.ProfilingRewardLabel, SurveyInteraction.Viewed)
    }

    override fun getStatusBarColor(): Int {
        return statusBarColorRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.also {
            // Colors the host window's status bar with the resource returned by getStatusBarColor;
            // nothing happens if the fragment has no activity.
            it.window?.statusBarColor = ContextCompat.getColor(it, getStatusBarColor())
        }
    }

    override fun setupNavigation() {
        // This relies on viewModel already being assigned, because the lateinit field is set only
        // inside getViewModel, so that method must run first.
        viewModel.navigationSubject.subscribe {
            when (it) {
                is PresentationState.Empty -> {
                    activity?.finish()
                }
                else -> {
                    Logger2.log("Unhandled Navigation $it")
                }
            }
        }
    }

    override fun reset() {
        setNavigationIcon(R.drawable.icn_cross)
    }

    override fun getViewModel(): CongratsViewModel {
        // Each call builds a new model and replaces the stored one.
        viewModel = CongratsViewModel(client=mobilePanelApp.client, rewardPerSegment = rewardPerSegment, countToNextReward = countToNextReward)
        return viewModel
    }

}
