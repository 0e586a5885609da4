package app.injection

import android.app.Application
import backend.StandInBackend
import com.calrelor.mpa.data.services.retrofitapi.PayoutTarget
import com.calrelor.mpa.data.services.retrofitapi.UserTargets
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File

/**
 * The cache rule balance and profile reads rest on: a read that allows the cache is answered from
 * the 7-day copy of the last read, a read that ignores it goes to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BalanceCacheRulesTest {

    private lateinit var backend: StandInBackend

    @Before fun start() { backend = StandInBackend.start(0, 0).also { it.pointThisJvmHere() } }

    @After fun stop() = backend.stop()

    @Test
    fun `a cached balance read gives the earlier balance until a read that ignores the cache`() {
        val token = backend.issueCredential("ada@example.test", "device-1").get("token").asString
        val cacheDir = File(RuntimeEnvironment.getApplication().cacheDir, "http").apply { deleteRecursively() }
        // The rewards client as the application builds it; the bearer header that the session
        // interceptor adds is added here directly.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://rewards.app-host.test:8443/api/v1/")
            .client(OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
                .addInterceptor(CacheInterceptor(cacheEnabled = false))
                .addNetworkInterceptor(CacheInterceptor())
                .cache(Cache(cacheDir, 10L * 1024 * 1024))
                .build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val user = retrofit.create(UserTargets::class.java)

        assertEquals(750, user.getBalance(true).blockingFirst().currentBalance)
        assertTrue(retrofit.create(PayoutTarget::class.java).submitCashOutForPayment().blockingFirst().success)

        assertEquals(750, user.getBalance(false).blockingFirst().currentBalance)
        assertEquals(0, user.getBalance(true).blockingFirst().currentBalance)
    }
}
