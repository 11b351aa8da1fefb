/*
 * Wraps a pair of already initialised AES ciphers to encrypt and decrypt strings and byte arrays,
 * with base 64 text for the string forms. Every encrypting method routes through encryptBytes, and
 * decryptString decodes base 64 and then calls decrypt. One Cipher instance per direction is
 * therefore shared by all calls, and since Cipher is not thread safe, calls must not overlap
 * across threads. Failures surface as WrappedException.
 */
package app.crypto;

import android.util.Base64;

import app.exceptions.WrappedException;
import app.log.Logger;
import app.log.LoggerProvider;

import java.nio.charset.Charset;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class CipherEncryptor implements Encryptor {

  public static final Logger log = LoggerProvider.createLogger(CipherEncryptor.class);
  public static final Charset charset = Charset.forName("UTF-8");
  public final Cipher encryptCipher;
  public final Cipher decryptCipher;

  public CipherEncryptor(Cipher encr, Cipher decrypt) {
    // At least one cipher must be given; a null decrypt cipher gives an encrypt-only object whose
    // decrypt calls throw.
    if (encr == null && decrypt == null) {
      throw new NullPointerException("Cipher encryption expected at least an encryption cipher");
    }
    this.encryptCipher = encr;
    this.decryptCipher = decrypt;
  }

  /**
   * @throws WrappedException in case the encryption or the base64 encoding have failed.
   */
  @Override public String encryptString(String s) throws WrappedException {
    if (s == null) return null;
    // The UTF-8 bytes are encrypted, then base 64 encoded without line breaks; a 10 byte string
    // pads to 16 cipher bytes and a 24 character result.
    byte[] encrypted = encryptBytes(s.getBytes(charset));
    String base64 = null;
    try {
      base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (RuntimeException e) {
      throw new WrappedException(e);
    }
    log.log('d', "data encrypted and encoded to base 64. successfully new block : %d", base64.length());

    return base64;
  }

  /**
   * @return the decrypted string, or null if the input is null.
   * @throws WrappedException in case the decoding of base64 or the decryption have failed.
   */
  @Override public String decryptString(String input) throws WrappedException {
    // Checked before the null input test, so an encrypt-only object throws even for null input.
    if (decryptCipher == null) {
      throw new WrappedException("Can't decrypt, missing private key");
    }
    if (input == null) {
      return null;
    }
    byte[] encrypted;
    try {
      encrypted = Base64.decode(input, Base64.NO_WRAP);
    } catch (RuntimeException e) {
      throw new WrappedException(e);
    }
    byte[] data = decrypt(encrypted);
    if (data != null) {
      // Decodes with the platform default charset, which is UTF-8 on Android and so matches the
      // bytes encryptString encrypted.
      String result = new String(data);
      log.log('d', "Data decrypted. successfully data size %d", result.length());
      return result;
    }
    log.log('d', "Failed decrypting data");
    return null;
  }

  /**
   * @throws WrappedException in case the encryption or the base64 encoding have failed.
   */
  @Override public String encryptBytesToString(byte[] data) throws WrappedException {
    if (data == null) return null;
    byte[] encrypted = encryptBytes(data);
    String base64 = null;
    try {
      base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (RuntimeException e) {
      throw new WrappedException(e);
    }
    log.log('d', "data encrypted and encoded to base 64. successfully new block : %d", base64.length());

    return base64;
  }

  /**
   * @throws WrappedException in case the encryption failed.
   */
  @Override public byte[] encryptBytes(byte[] data) throws WrappedException {
    if (data == null) return null;
    try {
      log.log('d', "About to encrypt %d bytes", data.length);
      // doFinal finishes the operation and resets the cipher for reuse by the next call; PKCS5
      // output is the input rounded up to the next multiple of 16, so 16 bytes become 32.
      byte[] encrypted = encryptCipher.doFinal(data);
      if (log.isEnabled()) {
        log.log('d', "Size before encryption %d; size after encryption %d", data.length,
            encrypted.length);
      }
      return encrypted;
    } catch (IllegalBlockSizeException
        | BadPaddingException e) {

      log.log('e', "failed encrypting %d bytes", data.length);
      throw new WrappedException(e);
    }
  }

  /**
   * @throws WrappedException in case the encryption failed.
   */
  @Override public byte[] encryptStringToBytes(String str) throws WrappedException {
    if (str == null) return null;
    // Uses the platform default charset instead of the UTF-8 constant; both are UTF-8 on Android.
    return encryptBytes(str.getBytes());
  }

  private byte[] decrypt(byte[] data) {
    //Should never happen:
    if (decryptCipher == null) {
      throw new WrappedException("Can't decrypt, missing private key");
    }
    if (data == null) return null;

    try {
      log.log('d', "About to decrypt %d bytes", data.length);
      // Input whose length is not a multiple of 16 fails with IllegalBlockSizeException, and
      // padding that does not check out, as with another key, fails with BadPaddingException; both
      // are wrapped.
      return decryptCipher.doFinal(data);
    } catch (IllegalBlockSizeException | BadPaddingException e) {
      log.log('e', "failed decrypting %d bytes", data.length);
      throw new WrappedException(e);
    }
  }
}
