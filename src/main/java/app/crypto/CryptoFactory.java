/*
 * Maps integer algorithm codes to cipher factories held by one shared instance. Static entry
 * points look up a code either to build an Encryptor from a secret or to derive raw key bytes from
 * it. A separate registry stores Encryptors per secret key and algorithm code.
 */
package app.crypto;

import android.content.Context;

import app.exceptions.WrappedException;

import java.util.HashMap;
import java.util.Map;

public class CryptoFactory {
    /**
     * Algorithm codes and their descriptions
     */
    public final static Map<Integer, String> DESCRIPTIONS = new HashMap<>();
    static {
        DESCRIPTIONS.put(1, "Symmetric AES Algorithm Generator from provided key");
        DESCRIPTIONS.put(5, "Symmetric AES Algorithm Generator from provided key, support decryption");
        DESCRIPTIONS.put(2, "Symmetric AES key Generator");
        DESCRIPTIONS.put(3, "Symmetric RSA Algorithm Generator from public key");
        DESCRIPTIONS.put(4, "Symmetric RSA Algorithm Generator from private key");
    }

    /**
     * This is created after DESCRIPTIONS is filled, because static initializers run in order;
     * constructing it runs the instance initializer that fills generators.
     */
    public final static CryptoFactory INSTANCE = new CryptoFactory();

    public final Map<Integer, CipherFactory> generators = new HashMap<>();
    {
        // Codes 1 and 5 differ only in the AesCipherFactory flag, and codes 3 and 4 only in
        // whether the secret is parsed as a public or private RSA key.
        generators.put(1, new AesCipherFactory(false));
        generators.put(5, new AesCipherFactory(true));
        generators.put(2, new SymmetricKeyGenerator());
        generators.put(3, new RsaKeyGenerator(true, "PKCS1Padding"));
        generators.put(4, new RsaKeyGenerator(false, "PKCS1Padding"));
    }

    /**
     * Map from secret key to encryption methods
     */
    public final Map<String, Map<Integer, Encryptor>> handlers = new HashMap<>();

    public static Encryptor create(int algo, Context context, String key) throws WrappedException {
        // The code must be one of the keys put into generators above.
        return INSTANCE.generators.get(algo).createCipher(context, key);
    }

    public static void register(String key, int algo, Encryptor encryptor) {
        // The inner map is created on the first registration for a key; a later call with the same
        // key and code replaces the earlier Encryptor.
        Map<Integer, Encryptor> service = INSTANCE.handlers.get(key);
        if (service == null) {
            service = new HashMap<>();
            INSTANCE.handlers.put(key, service);
        }
        service.put(algo, encryptor);
    }

    public static byte[] getKey(int algo, String key) {
        CipherFactory factory = INSTANCE.generators.get(algo);
        if (factory == null) {
            // For example, code 6 stops here with this message instead of reaching deriveKey.
            throw new IllegalArgumentException(String.format("Algorithm code %d is not supported", algo));
        }
        // The key is derived from the supplied secret; for RSA codes 3 and 4 loadKey receives it.
        return factory.deriveKey(key);
    }

}
