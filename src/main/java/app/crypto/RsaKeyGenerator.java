/*
 * Builds RSA Cipher objects from a Base64 key string and wraps them as an Encryptor, or returns
 * the parsed key's encoded bytes. The publicKey flag, fixed at construction, decides whether the
 * string is parsed as an X.509 public key or a PKCS#8 private key. The padding name picks the
 * transformation and, for OAEP, the parameter spec. loadKey feeds both deriveKey and
 * createCipher(Context, String).
 */
package app.crypto;

import android.content.Context;
import android.util.Base64;

import app.exceptions.WrappedException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RsaKeyGenerator implements CipherFactory {

    public static final Logger LOG = LoggerProvider.createLogger(RsaKeyGenerator.class);

    /**
     * Uses SHA-1 for both the digest and MGF1, with the default empty label; it is applied only
     * when padding is OAEPPadding.
     */
    public static final OAEPParameterSpec OAEP_SPEC = new OAEPParameterSpec(
        "SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);

    public final boolean publicKey;

    public final String padding; // One of OAEPPadding PKCS1Padding

    public RsaKeyGenerator(boolean publicKey, String padding) {
        this.publicKey = publicKey;
        this.padding = padding;
    }

    // Decodes a Base64 X.509 (public) or PKCS#8 (private) RSA key
    public static Key loadKey(String keyBytes, boolean asPublic)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        final EncodedKeySpec spec;
        final KeyFactory factory = KeyFactory.getInstance("RSA");
        byte[] keyDer = Base64.decode(keyBytes, Base64.DEFAULT);
        if (asPublic) {
            spec = new X509EncodedKeySpec(keyDer);
            return factory.generatePublic(spec);
        } else {
            spec = new PKCS8EncodedKeySpec(keyDer);
            return factory.generatePrivate(spec);
        }
    }

    public static Cipher createCipher(int mode, Key key, String padding) {
        try {
            // The padding is placed in the transformation, so PKCS1Padding gives
            // RSA/ECB/PKCS1Padding; getInstance runs before the padding check, so an unsupported
            // name can already fail here with a GeneralSecurityException.
            Cipher rsa = Cipher.getInstance( String.format("RSA/ECB/%s", padding));
            if ("OAEPPadding".equals(padding)) {
                rsa.init(mode, key, OAEP_SPEC);
            } else if ("PKCS1Padding".equals(padding)) {
                rsa.init(mode, key);
            } else {
                throw new WrappedException(String.format("Unknown padding scheme %s", padding));
            }
            return rsa;
        } catch (GeneralSecurityException e) {
            // Security failures are logged and then rethrown wrapped, so callers get a
            // WrappedException rather than a checked exception.
            LOG.log('e', "Failed creating Cipher encryption object %s", e.getMessage());
            throw new  WrappedException(e);
        }
    }

    @Override
    public byte[] deriveKey(String secret) {
        // Any security failure returns an empty array instead of throwing, so callers must check
        // the length before using the bytes.
        try {
            Key key = loadKey(secret, publicKey);
            return key.getEncoded();
        } catch (GeneralSecurityException e) {
            LOG.log('e', "Could not initialize %s key", publicKey ? "PUBLIC" : "PRIVATE");
            return new byte[]{};
        }
    }

    @Override
    public Encryptor createCipher(Context context, String secret) {
        try {
            Key key = loadKey(secret, publicKey);
            // A public key gives an encrypt-only Encryptor with a null decryptor; a private key
            // gives both directions, with each Cipher initialized from the same key.
            if (publicKey) {
                Cipher encryptor = createCipher(Cipher.ENCRYPT_MODE, key, padding);
                return new CipherEncryptor(encryptor, null);
            } else {
                Cipher encryptor = createCipher(Cipher.ENCRYPT_MODE, key, padding);
                Cipher decryptor = createCipher(Cipher.DECRYPT_MODE, key, padding);
                return new CipherEncryptor(encryptor, decryptor);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            LOG.log('e', "Exception %s when trying to generate public RSA key", e.getMessage());
            // The cause's message is only logged; the thrown exception carries this fixed text.
            throw new WrappedException("Could not init encryption keys");
        }
    }
}
