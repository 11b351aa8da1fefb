/*
 * Builds AES encryptors from a base 64 encoded key string. The key is decoded, wrapped as an AES
 * key spec and used to set up an encrypting Cipher. When the factory was built for decryption, it
 * also sets up a decrypting Cipher, and both are handed to CipherEncryptor. deriveKey follows the
 * same decoding path but returns the raw key bytes instead of a cipher.
 */
package app.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import app.exceptions.WrappedException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @see #createCipher {@link CipherFactory#createCipher(Context, String)}
 * @see #deriveKey {@link CipherFactory#deriveKey(String)}
 */
public class AesCipherFactory implements CipherFactory {

  public static final Logger log = LoggerProvider.createLogger(AesCipherFactory.class);
  /**
   * When false, createCipher leaves the decrypt cipher null, so the resulting encryptor can only
   * encrypt and its decryptString throws.
   */
  public final boolean useDecryption;

  /**
   * @param useDecryption true if you need a CipherFactory which can decrypt data.
   */
  public AesCipherFactory(boolean useDecryption) {
    this.useDecryption = useDecryption;
  }

  @Override public byte[] deriveKey(String secret) {
    // Base64.decode throws IllegalArgumentException on malformed input and SecretKeySpec rejects
    // an empty key, so neither a malformed nor an empty secret yields a key; both escape as
    // unchecked exceptions rather than WrappedException.
    byte[] data = Base64.decode(secret, Base64.DEFAULT);
    SecretKeySpec sks = new SecretKeySpec(data, 0, data.length, "AES");
    return sks.getEncoded();
  }

  /**
   * Creates an encryptor that encrypts data using AES encryption, and also decrypts it when
   * decryption was requested.
   *
   * @param publicKey the base64 encoded AES key.
   * @return an encryptor; a {@link WrappedException} is thrown if cipher creation fails.
   */
  @SuppressLint("GetInstance")
  @Override public Encryptor createCipher(Context context, String publicKey) {
    try {
      byte[] data = Base64.decode(publicKey, Base64.DEFAULT);
      SecretKeySpec sks = new SecretKeySpec(data, 0, data.length, "AES");

      Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
      encryptCipher.init(Cipher.ENCRYPT_MODE, sks);
      Cipher decryptCipher = null;
      if (useDecryption) {
        decryptCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        decryptCipher.init(Cipher.DECRYPT_MODE, sks);
      }
      return new CipherEncryptor(encryptCipher, decryptCipher);
    } catch (GeneralSecurityException e) {
      log.logException('e', "Failed creating AES Cipher encryption object", e);
      throw new WrappedException(e);
    }
  }
}
