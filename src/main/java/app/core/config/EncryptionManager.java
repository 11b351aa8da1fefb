package app.core.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

import app.crypto.CryptoFactory;
import app.crypto.Encryptor;
import app.exceptions.WrappedException;
import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Encrypts what the agent stores and uploads. Data is encrypted with AES under a key of this
 * process (the payload key); the key itself travels RSA-encrypted with the collector's public key
 * ("publicKey" in the configuration) as the payload group, so only the collector can read it.
 */
public class EncryptionManager implements FeatureSource {
    public static final Logger LOG = LoggerProvider.createLogger(EncryptionManager.class);

    public static EncryptionManager instance;

    /**
     * The configuration the collector's public key is read from.
     */
    public volatile RemoteConfig config;

    public String publicKey;
    public byte[] payloadKey;
    public Encryptor payloadEncryptor;
    public String payloadGroup;

    public static synchronized EncryptionManager getInstance() {
        if (instance == null) {
            instance = new EncryptionManager();
        }
        return instance;
    }

    @Override
    public void loadFeatures(RemoteConfig remoteConfig) {
        config = remoteConfig;
    }

    @Override
    public Collection<Integer> getValues() {
        return RemoteConfig.EMPTY_VALUES;
    }

    /**
     * Makes the payload key for the current public key; a new public key gets a new payload key.
     * Throws WrappedException when no public key is configured.
     */
    public final synchronized Encryptor ready() {
        RemoteConfig currentConfig = config;
        String key = currentConfig != null ? currentConfig.<String>getOrDefault("publicKey", null) : null;
        if (key == null) {
            throw new WrappedException("No public key in the configuration, can't encrypt");
        }
        if (!key.equals(publicKey) || payloadEncryptor == null) {
            byte[] aesKey = CryptoFactory.getKey(2, null);
            String base64Key = Base64.encodeToString(aesKey, Base64.NO_WRAP);
            payloadEncryptor = CryptoFactory.create(1, null, base64Key);
            payloadGroup = CryptoFactory.create(3, null, key).encryptBytesToString(aesKey);
            payloadKey = aesKey;
            publicKey = key;
            LOG.log('d', "new payload key for public key");
        }
        return payloadEncryptor;
    }

    /**
     * Encrypts bytes of the given group; every group uses the payload key.
     */
    public byte[] encrypt(byte[] data, String group) {
        return ready().encryptBytes(data);
    }

    public byte[] encryptPayload(byte[] data) {
        return ready().encryptBytes(data);
    }

    public byte[] encryptPayload(String description) {
        return description == null ? null : encryptPayload(description.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The payload key, RSA-encrypted with the collector's public key and Base64-encoded.
     */
    public String getPayloadGroup() {
        ready();
        return payloadGroup;
    }
}
