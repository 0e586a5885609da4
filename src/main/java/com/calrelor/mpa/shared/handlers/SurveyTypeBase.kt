/*
 * Base class for survey-type properties. It fixes the key to "Survey Type" for every subclass.
 */
package com.calrelor.mpa.shared.handlers

abstract class SurveyTypeBase(private val type: String) : KeyedProperty("Survey Type", type)
