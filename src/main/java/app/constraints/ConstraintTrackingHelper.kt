package app.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

/** Log tag of the constraint tracking worker. */
val tag: String get() = TAG

/** Sets the result of the future to [ListenableWorker.Result.failure]. */
fun isNetworkNotRoaming(constraints: SettableFuture<ListenableWorker.Result>) = constraints.checkNotRoaming()

/** Sets the result of the future to [ListenableWorker.Result.retry]. */
fun isNetworkUnmetered(constraints: SettableFuture<ListenableWorker.Result>): Boolean = constraints.checkUnmetered()

// Private Extension Functions
private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Returns false if the future was already completed or cancelled, so only the first result set on
 * it takes effect.
 */
private fun SettableFuture<ListenableWorker.Result>.checkNotRoaming(): Boolean = set(ListenableWorker.Result.failure())

/**
 * Same contract as the roaming check, but completes with Result.retry().
 */
private fun SettableFuture<ListenableWorker.Result>.checkUnmetered(): Boolean = set(ListenableWorker.Result.retry())
