/*
 * Holds a rewards survey with its task, payout and quality-control settings. It is built with the
 * no-arg constructor plus chained setters and init, and is passed as a Parcelable. init pulls
 * localized data for the survey's language from the shared RewardsSurveyCache before delegating to
 * Survey.init, then records the task fields. Only surveyTaskId, reward, surveyLength,
 * lengthOfInterview and token cross a Parcel, so every other field comes back at its default after
 * unparceling.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.calrelor.coreext.data.Configs
import com.calrelor.coreext.data.LocaleTitle
import com.calrelor.coreext.data.Survey
import com.calrelor.coreext.data.model.SmAdvancedLogics
import com.calrelor.coreext.data.model.SmDataSurvey
import com.calrelor.coreext.data.model.SmTheme
import com.calrelor.mpa.data.models.SubmittableSurvey.StatusValue
import com.calrelor.mpa.data.services.implementations.RewardsSurveyCache

class SmRewardsSurvey : Survey, SubmittableSurvey {
    var status = StatusValue.Started
    /**
     * This default applies when speedingThreshold(Int) is never called; that setter widens its Int
     * argument to this Long.
     */
    var speedingThreshold: Long = 300
    var warningUiLimit = 1
    var checkProfanity = false
    var trapQuestions: List<SmRewardsTrapQuestion>? = null
    var surveyTaskId = 0
    var reward = 0
    var surveyLength = 0
    var lengthOfInterview = 0

    var pasteEnabled = false

    var token: String = ""


    constructor()

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every value. A null token string becomes "".
     */
    constructor(parcel: Parcel) : this() {
        surveyTaskId = parcel.readInt()
        reward = parcel.readInt()
        surveyLength = parcel.readInt()
        lengthOfInterview = parcel.readInt()
        token = parcel.readString() ?: ""
    }

    /**
     * The setters return this so they can be chained, for example
     * SmRewardsSurvey().speedingThreshold(120).warningUiLimit(2).
     */
    fun speedingThreshold(speedingTime: Int): SmRewardsSurvey {
        speedingThreshold = speedingTime.toLong()
        return this
    }

    fun warningUiLimit(limit: Int): SmRewardsSurvey {
        warningUiLimit = limit
        return this
    }

    fun checkProfanity(checkProfanity: Boolean): SmRewardsSurvey {
        this.checkProfanity = checkProfanity
        return this
    }

    fun pasteEnabled(pasteEnabled: Boolean): SmRewardsSurvey {
        this.pasteEnabled = pasteEnabled
        return this
    }

    fun trapQuestions(trapQuestions: List<SmRewardsTrapQuestion>?): SmRewardsSurvey {
        this.trapQuestions = trapQuestions
        return this
    }

    fun init(
        smDataSurvey: SmDataSurvey,
        localeTitles: List<LocaleTitle?>,
        smLogics: SmAdvancedLogics?,
        theme: SmTheme?,
        surveyTaskId: Int,
        token: String,
        status: StatusValue,
        reward: Int,
        surveyLength: Int
    ): SmRewardsSurvey {
        // The localized data must exist before super.init, which receives it as its last argument.
        val localizedData =
            RewardsSurveyCache.getInstance().generateLocalizedData(smDataSurvey.survey.languageId)
        super.init(smDataSurvey, localeTitles, smLogics, theme, localizedData)
        this.surveyTaskId = surveyTaskId
        this.token = token
        // lengthOfInterview is not set here and keeps its current value.
        this.surveyLength = surveyLength
        this.status = status
        this.reward = reward

        return this
    }

    override fun status(): StatusValue {
        return status
    }

    override fun toJson(): String {
        // Serializes the whole object with the shared Gson from Configs, including the fields that
        // the parcel drops.
        return Configs.coreExtGson().toJson(this)
    }

    override fun toString(): String {
        return "taskId '$surveyTaskId' status '$status' reward '$reward' token '$token'"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(surveyTaskId)
        parcel.writeInt(reward)
        parcel.writeInt(surveyLength)
        parcel.writeInt(lengthOfInterview)
        parcel.writeString(token)
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<SmRewardsSurvey> {
        override fun createFromParcel(parcel: Parcel): SmRewardsSurvey {
            return SmRewardsSurvey(parcel)
        }

        override fun newArray(size: Int): Array<SmRewardsSurvey?> {
            return arrayOfNulls(size)
        }
    }
}
