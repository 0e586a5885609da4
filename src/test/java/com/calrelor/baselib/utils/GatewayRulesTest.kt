/*
 * Robolectric tests for two rules the gateway relies on. The first is how
 * ApiErrorHandler.parseJsonOrThrow sorts a response body into data or an SmException. The second
 * is how PersistentStore keeps the credential that ApiConstants turns into the bearer token.
 * failure runs the parser, expects it to throw, and returns the ApiError carried by the
 * SmException.
 */
package com.calrelor.baselib.utils

import android.app.Application
import app.config.ApiConstants
import app.network2.NetworkModule
import app.plan.Credential
import com.calrelor.baselib.common.system.PersistentStore
import com.calrelor.baselib.model.ApiError
import com.calrelor.baselib.model.SmException
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the gateway jobs rest on: error bodies and the stored credential. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GatewayRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val errors = ApiErrorHandler(app)

    /**
     * If parsing succeeds, exceptionOrNull is null and the non-null cast throws, so the test
     * fails.
     */
    private fun failure(body: String): ApiError =
        (runCatching { errors.parseJsonOrThrow(body) }.exceptionOrNull() as SmException).error

    @Test
    fun `a body with a non-zero status is an API error, status 0 or none is data, bad JSON an exception`() {
        // A non-zero status is reported with its code as statusCode and the errmsg text as
        // message.
        val api = failure("""{"status": 4040, "errmsg": "no account"}""")
        assertEquals(ApiErrorHandler.ErrorType.API_ERROR, api.type)
        assertEquals(4040, api.statusCode)
        assertEquals("no account", api.message)

        // Status 0 and a missing status both return the parsed object, whose token field is read
        // here.
        assertEquals("t", errors.parseJsonOrThrow("""{"status": 0, "token": "t"}""").getString("token"))
        assertEquals("t", errors.parseJsonOrThrow("""{"token": "t"}""").getString("token"))
        // Text that is not JSON becomes an EXCEPTION_ERROR instead of an API error.
        assertEquals(ApiErrorHandler.ErrorType.EXCEPTION_ERROR, failure("<html>").type)
    }

    @Test
    fun `the stored credential keeps its device id when a refresh brings none and is sent as a lowercase bearer`() {
        // Hawk is initialized before the store is created.
        Hawk.init(app).build()
        val store = PersistentStore(app)
        // The session state is built from the store alone; the module and every other argument are
        // null.
        val constants: ApiConstants = NetworkModule(null).createSessionState(app, store, null, null, null, null, null, null, null, null)

        store.setCredential(Credential("k1", "t1", "d1"))
        // The second credential has a null first field and an empty device id. The token becomes
        // "t2", while the stored device id stays "d1".
        store.setCredential(Credential(null, "t2", ""))

        assertEquals("d1", store.credentialDeviceId)
        // The token is read through constants as the lowercase prefix "bearer " plus the stored
        // token.
        assertEquals("bearer t2", constants.token)
        // Clearing removes both, and constants then report no token.
        store.clearCredential()
        assertNull(store.credentialDeviceId)
        assertNull(constants.token)
    }
}
