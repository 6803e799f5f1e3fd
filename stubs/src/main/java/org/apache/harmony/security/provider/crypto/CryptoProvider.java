package org.apache.harmony.security.provider.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Stand-in for the "Crypto" security provider that older Android releases had and AesCrypto asks
 * for; Android 9+ and the JVM lack it. Its SHA1PRNG hands on to the JDK's, which is repeatable
 * when seeded before use. config/crypto.security registers it.
 */
public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", "1.0", "SHA1PRNG handed on to the JDK's");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    public static final class Sha1Prng extends SecureRandomSpi {
        private final SecureRandom jdk;

        public Sha1Prng() throws NoSuchAlgorithmException, NoSuchProviderException {
            jdk = SecureRandom.getInstance("SHA1PRNG", "SUN");
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            jdk.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            jdk.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return jdk.generateSeed(numBytes);
        }
    }
}
