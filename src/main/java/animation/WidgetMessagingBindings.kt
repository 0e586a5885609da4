/*
 * Exposes a WidgetMessagingView's close and call-to-action clicks as observables, and lets an
 * Outcome stream set the displayed widget.
 */
package animation

import app.ext.app_throttle_click
import app.survey3.Outcome
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.data.models.HomeMessageWidget
import com.calrelor.mpa.shared.widgets.WidgetMessagingView
import io.reactivex.Observable
import io.reactivex.functions.Consumer

fun WidgetMessagingView.closeClicks(): Observable<Unit> =
    closeButton.clicks()

/**
 * Clicks are throttled, and clicks made while no widget or no button action is set are dropped
 * before the action is read.
 */
fun WidgetMessagingView.ctaActions(): Observable<HomeMessageWidget.ButtonActionValues> =
    ctaButton
        .clicks()
        .app_throttle_click()
        .filter { widget?.buttonAction != null }
        .map { widget!!.buttonAction!! }

fun WidgetMessagingView.widgetConsumer() = Consumer<Outcome> { applyWidget(it) }

private fun WidgetMessagingView.applyWidget(outcome: Outcome) {
    widget = outcome.valueOrNull as HomeMessageWidget?
}
