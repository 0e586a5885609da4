/*
 * Shows a congratulations screen. createIntent packs two reward counts into an Intent, and
 * onCreate reads them back through getters and hands them to a CongratsFragment added to the
 * container.
 */
package com.calrelor.mpa.flow.root.profiler.completion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.rewards.congrats.CongratsFragment
import com.calrelor.mpa.shared.BaseActivity
import com.calrelor.rewards.R

class ProfileCongratsActivity : BaseActivity() {
    /**
     * Read from the launching intent on each access. A missing extra gives 0, so a launch that
     * skips createIntent shows zeros.
     */
    private val countToNextReward: Int
        get() = intent
            .getIntExtra("key_count_to_next_reward", 0)

    private val rewardPerSegment: Int
        get() = intent.getIntExtra("key_reward_per_segment", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_congrats)
        // A fragment is built on every onCreate but only added when there is no saved state. After
        // recreation the fragment manager restores the earlier fragment, and this one is dropped.
        val fragment = CongratsFragment()
        fragment.rewardPerSegment = rewardPerSegment
        fragment.countToNextReward = countToNextReward
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out)
            .add(R.id.container, fragment, "default_loading_fragment")
            .commit()
    }

    companion object {
        fun createIntent(context: Context, rewardPerSegment: Int, countToNextReward: Int): Intent {
            val intent = Intent(context, ProfileCongratsActivity::class.java)
            // These keys must match the ones the getters above read.
            intent.putExtra("key_reward_per_segment", rewardPerSegment)
            intent.putExtra("key_count_to_next_reward", countToNextReward)
            return intent
        }
    }
}
