package com.calrelor.mpa.flow.root

import com.calrelor.mpa.data.services.UserSessionService
import security.DeviceTrust
import state.CheckboxPanel
import app.survey3.Outcome
import app.survey3.PresentationState
import app.survey3.PresentationStyle

/**
 * Turns tab requests into a stream for the activity and relays device trust results.
 */
class TabViewModel(private val client: UserSessionService) {
  /**
   * Classes, not objects, so each select creates a new instance. The activity matches tabs by
   * type.
   */
  sealed class Tab {
    class Profile : Tab()

    class Rewards : Tab()

    class Surveys : Tab()
  }

  var actionSubject: dn.b_2<PresentationState<Tab>> = dn.b_2.x0()
    private set
  val stateSubject: dn.a_2<Outcome<DeviceTrust.Result>> = dn.a_2.x0()
  fun selectProfile() {
    actionSubject.d(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Profile()))
  }

  fun selectRewards() {
    actionSubject.d(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Rewards()))
  }

  fun selectSurveys() {
    actionSubject.d(PresentationState.Styled(PresentationStyle.Default(), value = Tab.Surveys()))
  }

  /**
   * Wraps each analyticsMeta value with CheckboxPanel.wrap into stateSubject.
   */
  fun trackAnalytics() {
    client.analyticsMeta
      .g0 {
        stateSubject.d(CheckboxPanel.wrap(it))
      }
  }
}
