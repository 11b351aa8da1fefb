package app.crypto;

import android.content.Context;

/**
 * Creates ciphers for encrypting database data.
 */
public interface CipherFactory {

  /**
   * Creates a key for AES encryption.
   * @param dbId Some source information that might be used to create a key from
   * @return The encryption key as a byte array
   */
  byte[] deriveKey(String dbId);


  /**
   * @param context The context that owns this cipher/db
   * @param dbId An identifier for the database. The cipher creating input source
   * @return an {@code Encryptor} that can handle data encryption for the specified plaintext.
   */
  Encryptor createCipher(Context context, String dbId);
}
