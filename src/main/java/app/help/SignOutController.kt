/*
 * Starts a sign-out through the session service and keeps that subscription in a composite
 * disposable. The success and error callbacks are both empty, so signOut reports neither result
 * nor failure to its caller.
 */
package app.help

import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.ext.addToContainer
import app.ext.subscribeIoObserveMain

class SignOutController(
        private val client: UserSessionService
): NullableStringSource {
    private val signOutSubject = PublishSubject.create<Unit>()
    private val disposable = CompositeDisposable()

    init {
        reset()
    }

    override fun reset() {

    }

    fun signOut() {
        client.signOut()
                .subscribeIoObserveMain()
                .subscribe({ }, { })
                .addToContainer(disposable)
    }

    /**
     * Returns the same subject instance on every call, so all callers share one stream.
     */
    fun getSignOutSubject(): PublishSubject<Unit> {
        return signOutSubject
    }
}
