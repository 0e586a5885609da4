// Stand-in for the device's "AndroidKeyStore" JCA provider, which a JVM (Robolectric) does not have.
// androidx.security.crypto (MasterKey, EncryptedSharedPreferences through Tink) generates its AES keys
// in it under an alias and loads them back by that alias; this provider keeps them in memory for the
// life of the process. install() registers it once; the key material never leaves the process.
package androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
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

public final class AndroidKeyStoreStandIn extends Provider {

    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Stand-in for the AndroidKeyStore provider");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider under the name "AndroidKeyStore", unless one is already there. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Generates an AES key and keeps it under the alias of the KeyGenParameterSpec it was given. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            if (random != null) this.random = random;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            engineInit(random);
            try {
                // android.security.keystore.KeyGenParameterSpec, read by name.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int keySize = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (keySize > 0) size = keySize;
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("expected a KeyGenParameterSpec", e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    /** The key store view of the generated keys: look-up, listing and deletion by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
