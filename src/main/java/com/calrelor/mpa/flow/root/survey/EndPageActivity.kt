/*
 * Hosts the end-of-survey screen and picks its fragment from the extras on the launching intent.
 * Each of the four companion factories writes a different set of extras. createFragment reads them
 * back in a fixed priority: the test flag (test builds only), then the modal info, then the stage
 * with its reward and DQ flag. Extras that a factory did not set fall back to defaults.
 */
package com.calrelor.mpa.flow.root.survey

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import app.rewards.TestEndPageFragment

import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.mpa.data.models.SurveyFinishedModalInfo
import com.calrelor.mpa.shared.RewardsHomeStatusBar

class EndPageActivity : RewardsHomeStatusBar() {
    companion object {
        private const val ARG_TEST_SURVEY = "arg_test_survey"
        private const val ARG_MODAL_INFO = "arg_modal_info"
        private const val ARG_STAGE = "arg_stage"
        private const val ARG_REWARD = "arg_reward"
        private const val ARG_FROM_DQ = "arg_from_dq"
        private const val STAGE_SURVEY = 0
        private const val STAGE_APP = 1

        /**
         * Shared by the reward and survey factories. Because fromDq defaults to false, an
         * app-stage intent always carries false.
         */
        private fun buildIntent(context: Context, reward: Int, stage: Int, fromDq: Boolean = false): Intent {
            val intent = Intent(context, EndPageActivity::class.java)
                .putExtra(ARG_REWARD, reward)
                .putExtra(ARG_FROM_DQ, fromDq)
                .putExtra(ARG_STAGE, stage)

            return intent
        }

        fun createModalIntent(context: Context, info: SurveyFinishedModalInfo) =
            Intent(context, EndPageActivity::class.java)
                .putExtra(ARG_MODAL_INFO, info)

        fun createRewardIntent(context: Context, rewardAmount: Int) =
            buildIntent(context, rewardAmount, STAGE_APP)

        fun createSurveyIntent(context: Context, rewardAmount: Int, fromDq: Boolean = false) =
            buildIntent(context, rewardAmount, STAGE_SURVEY, fromDq)

        fun createTestSurveyIntent(context: Context) =
            Intent(context, EndPageActivity::class.java)
                .putExtra(ARG_TEST_SURVEY, true)
    }

    override fun createFragment(): Fragment {
        // On a non-test build a test-survey intent falls through. With no other extras it reaches
        // the survey branch as newInstanceFromDq(0, false).
        if (EnvironmentConfig.instance.isTestBuild && intent.getBooleanExtra(ARG_TEST_SURVEY, false)) {
            return TestEndPageFragment()
        }
        (intent.getParcelableExtra<android.os.Parcelable>(ARG_MODAL_INFO) as? SurveyFinishedModalInfo)?.let {
            return ModalEndPageFragment.newInstance(it)
        }
        // A missing stage reads as STAGE_SURVEY, so only intents from createRewardIntent take the
        // newInstance branch.
        val stage = intent.getIntExtra(ARG_STAGE, STAGE_SURVEY)
        val reward = intent.getIntExtra(ARG_REWARD, 0)
        val fromDq = intent.getBooleanExtra(ARG_FROM_DQ, false)
        return if (stage == STAGE_SURVEY) {
            EndPageFragment.newInstanceFromDq(reward, fromDq)
        } else {
            EndPageFragment.newInstance(reward)
        }
    }

    override val fragmentTag: String get() = "EndPageFragment"
}
