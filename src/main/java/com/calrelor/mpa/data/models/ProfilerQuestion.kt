/*
 * Holds one profiler question decoded from JSON by Moshi, with the user's answers attached, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order. The question type crosses the parcel as its subclass's simple
 * name and is rebuilt by TypeValues.fromClassString. Helper checks match the name
 * case-insensitively to pick out core questions and to decide whether the user may or did skip.
 */
package com.calrelor.mpa.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfilerQuestion(
    @Json(name="name") val name: String,
    @Json(name="text") val text: String,
    @Json(name="type") val type: TypeValues,
    @Json(name="options") val options: List<ProfilerOption>? = null,
    var answer: List<ProfilerAnswer>? = null,
    var previousAnswer: String? = null
): Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them. options and answer are always
     * rebuilt as new lists, never null, and an unknown type name makes fromClassString throw.
     */
    constructor(parcel: Parcel): this(
        name = parcel.readString()!!,
        text = parcel.readString()!!,
        type = TypeValues.fromClassString(parcel.readString()!!),
        options = ArrayList<ProfilerOption>().apply {
            parcel.readTypedList(this, ProfilerOption.CREATOR)
        },
        answer = ArrayList<ProfilerAnswer>().apply {
            parcel.readTypedList(this, ProfilerAnswer.CREATOR)
        },
        previousAnswer = parcel.readString()
    )

    /**
     * Looks only at the first answer: true when it was skipped or carries non-empty text. A first
     * answer with null text and no skip counts as unanswered.
     */
    final fun hasAnswer(): Boolean {
        val answer = this.answer?.firstOrNull()
        if (answer != null) {
            return (answer.isSkipped || !answer.answer.isNullOrEmpty())
        } else {
            return false
        }
    }

    final fun isGenderQuestion(): Boolean {
        return (name.lowercase() == "gender")
    }

    final fun isZipcodeQuestion(): Boolean {
        return  (name.lowercase() == "zip_home")
    }

    final fun isBirthdateQuestion(): Boolean {
        return  (name.lowercase() == "birth_month_birth_year")
    }

    final fun isIncomeQuestion(): Boolean {
        return  (name.lowercase() == "household_income")
    }

    final fun isRestrictedQuestion(): Boolean {
        return isBirthdateQuestion()
    }

    private fun isCoreProfilerQuestion(): Boolean {
        return isGenderQuestion() || isZipcodeQuestion() || isBirthdateQuestion() || isIncomeQuestion()
    }

    /**
     * Core questions (gender, zip, birthdate, income) can never be skipped. Among ChildrenFollowUp
     * questions only first_child_followup can be skipped, and every other question can.
     */
    final fun userCanSkip(): Boolean {
        if (isCoreProfilerQuestion()) return false

        // Children follow up questions other than the first one cannot be skipped
        if (type == TypeValues.ChildrenFollowUp() &&
            name.lowercase() != "first_child_followup") {
            return false
        }

        return true
    }

    /**
     * Reads the skip flag of the first answer only, so a question with no answers counts as not
     * skipped.
     */
    final fun userDidSkip(): Boolean {
        val answer = this.answer?.firstOrNull()
        return when (answer) {
            null -> false
            else -> answer.isSkipped
        }
    }

    sealed class TypeValues {
        companion object {
            /**
             * Inverse of the simple name written by writeToParcel. Unlike the JSON adapter, an
             * unknown name throws IllegalArgumentException instead of falling back to Undefined.
             */
            fun fromClassString(classString: String): TypeValues {
                return when (classString) {
                    Undefined::class.java.simpleName ->
                        Undefined()
                    OpenText::class.java.simpleName ->
                        OpenText()
                    Select::class.java.simpleName ->
                        Select()
                    ManySelect::class.java.simpleName ->
                        ManySelect()
                    MonthYear::class.java.simpleName ->
                        MonthYear()
                    Children::class.java.simpleName ->
                        Children()
                    ChildrenFollowUp::class.java.simpleName ->
                        ChildrenFollowUp()
                    else ->
                        throw IllegalArgumentException("$classString has no associated class")
                }
            }
        }

        class Undefined: TypeValues()
        class OpenText: TypeValues()
        class Select: TypeValues()
        class ManySelect: TypeValues()
        class MonthYear: TypeValues()
        class Children: TypeValues()
        class ChildrenFollowUp: TypeValues()

        /**
         * Default toString is the class name plus the hex hashCode, and hashCode is the class's
         * own hash. So any two instances of the same subclass give equal strings and compare
         * equal, e.g. Select() == Select(). This lets userCanSkip compare against a fresh
         * ChildrenFollowUp().
         */
        override fun equals(other: Any?): Boolean {
            return toString() == other?.toString()
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfilerQuestion> {
        override fun createFromParcel(parcel: Parcel) = ProfilerQuestion(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfilerQuestion>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(text)
        writeString(type::class.java.simpleName)
        writeTypedList(options)
        writeTypedList(answer)
        writeString(previousAnswer)
    }
}
