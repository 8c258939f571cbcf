/*
 * Registers a JCA provider named AndroidKeyStore with two services, a KeyStore and an AES
 * KeyGenerator, which share the one static map keys. Generator reads the alias and key size from
 * the spec given to init, fills a key with random bytes and files it under that alias. Store looks
 * up, lists and deletes entries in the same map, so every Store sees a key made by any Generator.
 * install has to run before code asks Security for AndroidKeyStore, and it adds the provider only
 * when no provider of that name is registered.
 */
package testing;

import java.io.InputStream;
import java.io.OutputStream;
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
 * Test configuration: the device's "AndroidKeyStore", which Robolectric lacks, as a JCA provider
 * that keeps AES keys in memory, so that the app's session storage opens as it does on a device
 * (like BackendStub.trustInThisJvm for the certificate).
 */
public final class TestKeyStore extends Provider {
    /**
     * The map is shared across instances and threads. Generating again under an alias replaces the
     * earlier key, and nothing is kept beyond the JVM.
     */
    static final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

    private TestKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
        // Overriding newInstance hands out a new Store for each request, which is harmless because
        // all state lives in keys.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Asking for an AES KeyGenerator from the provider AndroidKeyStore lands here.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** Installs the provider in this JVM once. */
    public static synchronized void install() {
        // The class lock means concurrent calls add the provider once, and a provider of that name
        // that is already registered is left in place.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStore());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * If no spec init runs, alias stays null, and the put in engineGenerateKey throws
         * NullPointerException because ConcurrentHashMap rejects null keys.
         */
        private int bits = 256;

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec-based init is supported; init with just a random source or just a size
            // stops here.
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Read by name: the spec may come from another Robolectric sandbox's class loader.
            try {
                // The two getters are looked up by name on the spec's own class, and a spec
                // without them ends in IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                bits = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The size is in bits, so 256 gives a 32-byte key and 128 gives 16. Integer division
            // drops any bits beyond a whole byte.
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // The key is filed before it is returned, so a Store asked for the same alias
            // afterwards gets this key.
            keys.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // Only secret keys are held, so the certificate lookups return null or false.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // The creation date is the time of the query, not the time the key was generated.
            return keys.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The cast makes any key that is not a SecretKey fail with ClassCastException.
            keys.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Entries given as raw key bytes and certificate entries are refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // This enumerates the map's live key set, which can change while it is being read.
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * The map is the whole store, so load and store do nothing with any stream.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
