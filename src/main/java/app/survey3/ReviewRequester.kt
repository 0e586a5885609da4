/*
 * Runs the in-app review flow in two asynchronous steps. requestReviewFlow first obtains a
 * ReviewInfo, and only if that succeeds is launchReviewFlow started on the given activity. A
 * failure at either step is logged as a warning and otherwise ignored.
 */
package app.survey3

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.logging.Logger2

object ReviewRequester {

    fun requestReview(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener {
            onReviewFlowRequested(reviewManager, activity, it)
        }
    }

    private fun onReviewFlowRequested(
            reviewManager: ReviewManager,
            activity: Activity,
            task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { onReviewFlowFinished(it) }
        } else {
            Logger2.warn("Review flow failed with error: ${task.exception}")
        }
    }

    /**
     * Only failure is logged; a successful task ends the flow with no further action.
     */
    private fun onReviewFlowFinished(reviewTask: Task<Void>) {
        if (!reviewTask.isSuccessful) {
            Logger2.warn("Review flow failed with error: ${reviewTask.exception}")
        }
    }
}
