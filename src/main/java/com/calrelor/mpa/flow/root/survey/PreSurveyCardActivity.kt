/*
 * Opens the pre-survey card screen. Survey metadata, an origin string and an email are packed into
 * intent extras and unpacked again to build PreSurveyCardFragment. Both the background and the
 * status bar use white.
 */
package com.calrelor.mpa.flow.root.survey

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.calrelor.mpa.data.models.SurveyMetaData
import com.calrelor.mpa.shared.SingleFragmentActivity

import com.calrelor.rewards.R

class PreSurveyCardActivity : SingleFragmentActivity() {

    companion object {
        private const val ARG_SURVEY_META_DATA = "ARG_SURVEY_META_DATA"
        private const val ARG_SURVEY_ORIGIN = "ARG_SURVEY_ORIGIN"
        private const val USER_EMAIL = "USER_EMAIL"

        /**
         * email defaults to an empty string. Passing null explicitly stores a null extra, which
         * makes the !! in createFragment throw.
         */
        fun createIntent(context: Context, surveyMetaData: SurveyMetaData, origin: String, email: String? = ""): Intent {
            val intent = Intent(context, PreSurveyCardActivity::class.java)
            intent.putExtra(ARG_SURVEY_META_DATA, surveyMetaData)
            intent.putExtra(ARG_SURVEY_ORIGIN, origin)
            intent.putExtra(USER_EMAIL, email)
            return intent
        }
    }

    override var backgroundColor = R.color.white

    override fun createFragment(): Fragment {
        // All three extras are required here; any missing one throws NullPointerException when the
        // fragment is created.
        val surveyMetaData: SurveyMetaData = intent.getParcelableExtra<SurveyMetaData>(ARG_SURVEY_META_DATA)!!
        val surveyOrigin = intent.getStringExtra(ARG_SURVEY_ORIGIN)!!
        val email = intent.getStringExtra(USER_EMAIL)!!
        return PreSurveyCardFragment.newInstance(surveyMetaData, surveyOrigin, email)
    }

    override val fragmentTag: String get() = "PreSurveyCardFragment"
    override fun getStatusBarColor() = backgroundColor
}
