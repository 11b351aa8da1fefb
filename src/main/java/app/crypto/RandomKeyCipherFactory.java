/*
 * Creates AES encryptors keyed with 16 random bytes from SecureRandom, so data one encryptor
 * encrypts can only be decrypted by that same instance; the context and dbId are ignored.
 */
package app.crypto;

import android.annotation.SuppressLint;
import android.content.Context;

import app.log.Logger;
import app.log.LoggerProvider;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Creates {@link Encryptor} instances for encrypting database data, each using a newly
 * generated random 16 byte AES key.
 */
public abstract class RandomKeyCipherFactory implements CipherFactory {

  public static final Logger log = LoggerProvider.createLogger(RandomKeyCipherFactory.class);

  /**
   * Returns a fresh random 128-bit key on every call, unrelated to the key any createCipher call
   * uses.
   */
  @Override public byte[] deriveKey(String dbId) {
    SecureRandom sr = new SecureRandom();
    byte[] data = new byte[16];
    sr.nextBytes(data);
    SecretKeySpec sks = new SecretKeySpec(data, "AES");
    return sks.getEncoded();
  }

  /**
   * @see #deriveKey(String)
   */
  @SuppressLint("GetInstance")
  @Override public Encryptor createCipher(Context context, String dbId) {
    SecureRandom sr = new SecureRandom();
    byte[] data = new byte[16];
    sr.nextBytes(data);
    SecretKeySpec sks = new SecretKeySpec(data, "AES");

    Cipher encryptCipher = null;
    Cipher decryptCipher = null;
    try {
      encryptCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
      encryptCipher.init(Cipher.ENCRYPT_MODE, sks);
      decryptCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
      decryptCipher.init(Cipher.DECRYPT_MODE, sks);

      return new CipherEncryptor(encryptCipher, decryptCipher);
    } catch (GeneralSecurityException e) {
      log.logException('e', "Failed creating AES Cipher encryption object using rolled key", e);
    }
    // Reached only after a security exception. If getting the encrypt cipher failed, both ciphers
    // are null and the constructor throws NullPointerException. Otherwise the ciphers obtained so
    // far are passed on.
    return new CipherEncryptor(encryptCipher, decryptCipher);
  }
}
