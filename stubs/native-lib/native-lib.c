/*
 * Stand-in for the app's native library "native-lib" (behind com.calrelor.mpa.core.ApiKeyStore), which
 * can't be had here. The real library hides the app's keys; this one decodes and guesses none of them:
 * it answers each key index with a value of its own that points the app at the stand-ins on this
 * machine (the sign-in domain is the stand-in sign-in server's host). Built by the Maven build with
 * the machine's gcc (Arm or x86) into target/native/libnative-lib.so.
 */
#include <jni.h>

static const char *const TOKENS[] = {
    "stand-in-client-id",          /* 0 ClientId */
    "stand-in-mixpanel-token",     /* 1 MixpanelApiKey */
    "stand-in-branch-key",         /* 2 BranchApiKey */
    "stand-in-auth0-client-id",    /* 3 Auth0USClientId */
    "auth.app-host.test:8443",     /* 4 Auth0USDomain */
    "stand-in-recaptcha-site-key", /* 5 RecaptchaApiKey */
    "stand-in-calvara-key",        /* 6 CalvaraApiKey */
    "stand-in-calvara-partner",    /* 7 CalvaraPartnerId */
    "100000000001",                /* 8 GoogleCloudProjectNumber */
};

JNIEXPORT jstring JNICALL
Java_com_calrelor_mpa_core_ApiKeyStore_tokenFromJNI(JNIEnv *env, jobject self, jint who,
                                                     jint contextApp, jint environment) {
    if (who < 0 || who >= (jint) (sizeof(TOKENS) / sizeof(TOKENS[0]))) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, TOKENS[who]);
}
