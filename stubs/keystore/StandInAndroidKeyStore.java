package keystore;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android Keystore (the JCA provider "AndroidKeyStore" that Android
 * installs in every app process), which the JVM under Robolectric does not have. It generates AES
 * keys for a KeyGenParameterSpec and keeps them by alias for this process, as the keystore keeps
 * them for the app; EncryptedSharedPreferences (MasterKey, Tink's Android keystore client) use
 * them through the ordinary KeyStore, KeyGenerator and Cipher calls. Installed by {@link #install}
 * or by naming it in a java.security properties file (security.provider.N=keystore.StandInAndroidKeyStore).
 */
public final class StandInAndroidKeyStore extends Provider {
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public StandInAndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "Stand-in for the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Adds the provider once to this JVM, as Android does at process start. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new StandInAndroidKeyStore());
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // KeyGenParameterSpec is read by its getters, so the spec may come from any class loader.
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (keySize > 0) size = keySize;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a KeyGenParameterSpec: " + params, e);
            }
            if (random != null) this.random = random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the Android keystore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("the Android keystore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificates are not kept");
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }
}
