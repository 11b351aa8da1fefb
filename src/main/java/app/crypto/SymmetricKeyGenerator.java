/*
 * Adds nothing to RandomKeyCipherFactory; CryptoFactory uses it for code 2.
 */
package app.crypto;

public class SymmetricKeyGenerator extends RandomKeyCipherFactory {

}
