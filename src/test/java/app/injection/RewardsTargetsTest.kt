package app.injection

import android.app.Application
import backend.StandInBackend
import com.calrelor.mpa.data.services.retrofitapi.PayoutTarget
import com.calrelor.mpa.data.services.retrofitapi.PushBody
import com.calrelor.mpa.data.services.retrofitapi.PushTokenTarget
import com.calrelor.mpa.data.services.retrofitapi.PushWrapped
import com.calrelor.mpa.data.services.retrofitapi.UserTargets
import com.calrelor.mpa.data.models.PayoutMethodValuesAdapter
import com.calrelor.mpa.data.models.PayoutOptionCollectionValuesAdapter
import com.calrelor.mpa.data.models.UserDataGeoStateValuesAdapter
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
 * The rewards and mobile hosts' calls, through the app's Retrofit targets and cache interceptors
 * built as the application builds its clients, against the stand-in backend. The bearer header the
 * session interceptor adds is added here directly.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RewardsTargetsTest {

    private lateinit var backend: StandInBackend

    @Before fun start() { backend = StandInBackend.start(0, 0).also { it.pointThisJvmHere() } }

    @After fun stop() = backend.stop()

    private fun retrofit(baseUrl: String, email: String): Retrofit {
        val token = backend.issueCredential(email, "device-1").get("token").asString
        val cacheDir = File(RuntimeEnvironment.getApplication().cacheDir, "http").apply { deleteRecursively() }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
                .addInterceptor(CacheInterceptor(cacheEnabled = false))
                .addNetworkInterceptor(CacheInterceptor())
                .cache(Cache(cacheDir, 10L * 1024 * 1024))
                .build())
            .addConverterFactory(MoshiConverterFactory.create(
                Moshi.Builder().add(PayoutOptionCollectionValuesAdapter()).add(PayoutMethodValuesAdapter())
                    .add(UserDataGeoStateValuesAdapter()).add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Test
    fun `a cached balance read gives the earlier balance until a read that ignores the cache`() {
        val retrofit = retrofit("https://rewards.app-host.test:8443/api/v1/", "ada@example.test")
        val user = retrofit.create(UserTargets::class.java)

        assertEquals(750, user.getBalance(true).blockingFirst().currentBalance)
        assertTrue(retrofit.create(PayoutTarget::class.java).submitCashOutForPayment().blockingFirst().success)

        assertEquals(750, user.getBalance(false).blockingFirst().currentBalance)
        assertEquals(0, user.getBalance(true).blockingFirst().currentBalance)
    }

    @Test
    fun `a profile update is stored and read back`() {
        val user = retrofit("https://rewards.app-host.test:8443/api/v1/", "grace@example.test").create(UserTargets::class.java)
        val profile = user.getUserProfile(true).blockingFirst()
        profile.firstname = "Amazing Grace"

        user.updateUserProfile(profile).blockingFirst()

        assertEquals("Amazing Grace", user.getUserProfile(true).blockingFirst().firstname)
        assertEquals("Amazing Grace", backend.profileOf("grace@example.test").get("first_name").asString)
    }

    @Test
    fun `the push token is registered for the signed-in account`() {
        val push = retrofit("https://mobile.app-host.test:8443/", "ada@example.test").create(PushTokenTarget::class.java)

        assertTrue(push.updatePushToken(PushBody(PushWrapped("fcm-token-1"))).blockingFirst().data)

        assertEquals("fcm-token-1", backend.pushTokens("ada@example.test")["gcm"])
    }
}
