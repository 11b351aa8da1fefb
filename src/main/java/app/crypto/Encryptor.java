/*
 * Declares the encryption operations used for stored data: string and byte encryption, base 64
 * text for the string-returning forms, and a decryption that reverses encryptString.
 */
package app.crypto;

import app.exceptions.WrappedException;

public interface Encryptor {
  /**
   * Encrypts a string and returns base 64 string for the encrypted input.
   */
  String encryptString(String value) throws WrappedException;

  /**
   * Reverses the effects of {@link #encryptString(String)}
   */
  String decryptString(String encryptedValue) throws WrappedException;

  /**
   * Encrypts a byte array and returns base 64 string for the encrypted input.
   */
  String encryptBytesToString(byte[] value) throws WrappedException;

  /**
   * Encrypts a byte array and returns the result bytes
   */
  byte[] encryptBytes(byte[] data) throws WrappedException;

  /**
   * @throws WrappedException what {@link #encryptBytes(byte[])} throws.
   */
  byte[] encryptStringToBytes(String s) throws WrappedException;
}
