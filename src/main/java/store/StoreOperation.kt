/*
 * Base for one-shot store operations. execute may be called once per instance and returns whatever
 * the subclass's computeResult produces. wrap builds a ValueOperation that simply hands back a
 * stored value.
 */
package store

import com.apollographql.apollo.exception.ApolloException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

abstract class StoreOperation protected constructor(
    private val dispatcher: Executor
) {

    private val resultRef = AtomicReference<Any?>()
    private val executed = AtomicBoolean()

    private fun markExecuted() {
        // A second execute fails here with IllegalStateException before the try block, so that
        // error is not wrapped.
        check(executed.compareAndSet(false, true)) { "Already Executed" }
    }

    fun execute(): Any? {
        markExecuted()
        try {
            // Any Exception from computeResult is rethrown as ApolloException, with the original
            // exception as its cause.
            return computeResult()
        } catch (e: Exception) {
            throw ApolloException("Failed to perform store operation", e)
        }
    }

    /**
     * @return value to be returned by [execute]
     */
    protected abstract fun computeResult(): Any?

    companion object Factory {
        // The runnable is dropped without being run.
        private fun runDirect(runnable: Runnable) {}

        fun directExecutor(): Executor {
            return Executor { runnable -> runDirect(runnable) }
        }

        fun wrap(o: Any?): StoreOperation {
            return ValueOperation(o, directExecutor())
        }

        class ValueOperation internal constructor(
            private val value: Any?,
            executor: Executor
        ) : StoreOperation(executor) {
            override fun computeResult(): Any? {
                return value
            }
        }
    }
}
