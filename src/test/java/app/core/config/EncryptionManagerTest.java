package app.core.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.exceptions.WrappedException;

/**
 * Rules: what the agent sends is encrypted with a key only the collector can unwrap.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionManagerTest {

    private static KeyPair collectorKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static EncryptionManager managerFor(KeyPair keys) throws Exception {
        EncryptionManager manager = new EncryptionManager();
        manager.loadFeatures(new RemoteConfig2().updateConfig("{\"publicKey\":\""
                + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}", RemoteConfig.TYPE_APPLICATION));
        return manager;
    }

    @Test
    public void theCollectorUnwrapsTheKeyAndReadsThePayload() throws Exception {
        KeyPair keys = collectorKeys();
        EncryptionManager manager = managerFor(keys);
        byte[] sent = manager.encryptPayload("{\"screen\":\"Matches\"}");

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(manager.getPayloadGroup()));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        assertArrayEquals("{\"screen\":\"Matches\"}".getBytes(StandardCharsets.UTF_8), aes.doFinal(sent));
    }

    @Test
    public void aNewPublicKeyGetsANewPayloadKey() throws Exception {
        EncryptionManager manager = managerFor(collectorKeys());
        String first = manager.getPayloadGroup();
        KeyPair other = collectorKeys();
        manager.loadFeatures(new RemoteConfig2().updateConfig("{\"publicKey\":\""
                + Base64.getEncoder().encodeToString(other.getPublic().getEncoded()) + "\"}", RemoteConfig.TYPE_APPLICATION));
        assertNotEquals(first, manager.getPayloadGroup());
    }

    @Test
    public void withoutThePublicKeyNothingIsEncrypted() {
        EncryptionManager manager = new EncryptionManager();
        try {
            manager.encryptPayload(new byte[]{1, 2, 3});
            fail("encrypted without a key");
        } catch (WrappedException expected) {
            // nothing can be stored or sent before the configuration arrived
        }
    }
}
