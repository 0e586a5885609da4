/*
 * Fetches named API key strings from a native library and caches each one on its enum constant.
 * The static block loads the library when the class initializes, and the single instance carries
 * the native method. Each ApiKeyName.getToken call passes its own index, a fixed context value and
 * an environment number to that method, then keeps a non-null result for later calls.
 */
package com.calrelor.mpa.core;

import com.calrelor.baselib.common.system.EnvironmentConfig;

public class ApiKeyStore   {
    static
    {
        System.loadLibrary("native-lib");
    }
    private ApiKeyStore(){ }

    static ApiKeyStore getInstance() {
        return INSTANCE;
    }

    // Does nothing itself; calling it makes sure the static initializer has run.
    public static void init() { }

    /**
     * Static initializers run in source order, so this instance is created only after the library
     * has loaded. The private constructor keeps it the only instance.
     */
    private static final ApiKeyStore INSTANCE = new ApiKeyStore();

    public enum ApiKeyName   {
        ClientId(0),
        MixpanelApiKey(1),
        BranchApiKey(2),
        Auth0USClientId(3),
        Auth0USDomain(4),
        RecaptchaApiKey(5),
        CalvaraApiKey(6),
        CalvaraPartnerId(7),
        GoogleCloudProjectNumber(8);

        private final int index;
        private String cachedKey;

        ApiKeyName(int value)
        {
            index = value;
        }

        /**
         * Only test builds read the environment number, so other builds pass 0, and a non-numeric
         * environment string makes parseInt throw. A null result is not kept, so the native call
         * repeats on the next call.
         */
        public String getToken()   {
            // Cached can be used.
            if (cachedKey != null) {
                return cachedKey;
            }
            else   {
                int env = 0;
                if (EnvironmentConfig.getInstance().isTestBuild()) {
                    env = Integer.parseInt(EnvironmentConfig.getInstance().getEnvironment());
                }
                cachedKey =  ApiKeyStore.getInstance().tokenFromJNI(index, 2, env);
                return cachedKey;
            }
        }
    }

    // Implemented in native-lib.
    native String tokenFromJNI(int who, int contextApp, int environment);
}
