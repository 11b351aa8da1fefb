package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.event.queue.store.Event;
import app.event.queue.store.EventImpl;
import app.event.queue.store.QueueFactory;
import app.events.EventType;

/**
 * Rules: events are packed into one encrypted, gzip'd batch per session.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBatcherTest {

    @Test
    public void eventsOfASessionArePackedIntoOneBatchTheCollectorCanRead() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        EncryptionManager manager = new EncryptionManager();
        manager.loadFeatures(new RemoteConfig2().updateConfig("{\"publicKey\":\""
                + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}", RemoteConfig.TYPE_APPLICATION));

        List<Event> events = new ArrayList<>(Arrays.<Event>asList(
                new EventImpl("s2", EventType.userEvent, "{\"n\":3}", null, 3, null, null, 1),
                new EventImpl("s1", EventType.userEvent, "{\"n\":1}", null, 1, null, null, 1),
                new EventImpl("s1", EventType.crashReport, "{\"n\":2}", null, 2, null, null, 1)));
        Collection<Event> batches = new EventBatcher(manager, QueueFactory.forCurrentSdk(424288)).batchEvents(events, QueueFactory.forCurrentSdk(424288));

        assertEquals(2, batches.size());
        for (Event batch : batches) {
            assertEquals(EventType.batchEvent, batch.getType());
            assertTrue(batch.isEncrypted());
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(batch.getStorageKey())), "AES"));
            DataInputStream records = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(aes.doFinal(batch.getMetadata()))));
            List<String> descriptions = new ArrayList<>();
            while (true) {
                try {
                    records.readInt();
                    records.readInt();
                    records.skipBytes(records.readInt());
                    byte[] description = new byte[records.readInt()];
                    records.readFully(description);
                    descriptions.add(new String(description, StandardCharsets.UTF_8));
                } catch (EOFException end) {
                    break;
                }
            }
            assertEquals(batch.getNumEventsInBatch(), descriptions.size());
            if ("s1".equals(batch.getSessionKey())) {
                assertEquals(Arrays.asList("{\"n\":1}", "{\"n\":2}"), descriptions);
            } else {
                assertEquals(Arrays.asList("{\"n\":3}"), descriptions);
            }
        }
    }
}
