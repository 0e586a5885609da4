/*
 * Turns tab choices into PresentationState events on actionSubject, and device trust check results
 * into Outcome values on stateSubject; the owning activity subscribes to both.
 */
package com.calrelor.mpa.flow.root

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import com.calrelor.mpa.data.services.UserSessionService
import security.DeviceTrust
import state.CheckboxPanel
import app.survey3.Outcome
import app.survey3.PresentationState
import app.survey3.PresentationStyle

class TabViewModel(private val client: UserSessionService) {
  sealed class Tab {
    class Profile : Tab()

    class Rewards : Tab()

    class Surveys : Tab()
  }

  /**
   * A PublishSubject does not replay, so a tab selection emitted before anyone subscribes is lost.
   */
  var actionSubject: PublishSubject<PresentationState> = PublishSubject.create()
    private set
  /**
   * A BehaviorSubject replays the latest Outcome to a subscriber that attaches later.
   */
  val stateSubject: BehaviorSubject<Outcome> = BehaviorSubject.create()
  /**
   * Each select method builds a new Tab instance, so consumers match by type, not by identity.
   */
  fun selectProfile() {
    actionSubject.onNext(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Profile()))
  }

  fun selectRewards() {
    actionSubject.onNext(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Rewards()))
  }

  fun selectSurveys() {
    actionSubject.onNext(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Surveys()))
  }

  /**
   * Checks the device on each analyticsMeta value and wraps the result with CheckboxPanel.wrap into
   * stateSubject.
   */
  fun trackAnalytics() {
    client.getAnalyticsMeta().map { DeviceTrust(client.application).check() }
      .subscribe {
        stateSubject.onNext(CheckboxPanel.wrap(it))
      }
  }
}
