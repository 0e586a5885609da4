/*
 * Adapts PrimaryButton properties to RxJava Consumers, so observable streams can drive the
 * button's loading state, texts and enabled flag. Each consumer applies its value inside post, so
 * the change runs on the view's message queue and not on the emitting thread.
 */
package animation

import com.calrelor.mpa.shared.widgets.PrimaryButton
import io.reactivex.functions.Consumer

fun PrimaryButton.loadingConsumer() = Consumer<Boolean> { postLoading(it) }

private fun PrimaryButton.postLoading(it: Boolean) {
    post { loading = it }
}

fun PrimaryButton.primaryTextConsumer() = Consumer<String> { postPrimaryText(it) }

private fun PrimaryButton.postPrimaryText(it: String) {
    post { primaryText = it }
}

fun PrimaryButton.secondaryTextConsumer() = Consumer<String> { postSecondaryText(it) }

private fun PrimaryButton.postSecondaryText(it: String) {
    post { secondaryText = it }
}

fun PrimaryButton.toggleEnableConsumer() = Consumer<Boolean> { postToggleEnable(it) }

private fun PrimaryButton.postToggleEnable(it: Boolean) {
    post { isEnabled = it }
}
