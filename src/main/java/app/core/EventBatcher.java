/*
 * Packs a list of events into batch events for sending. Events are sorted by session key and
 * walked in order; a new batch starts when the session changes or when the batch factory's fit
 * count is exceeded. Payloads of each event are encrypted and written to a raw header stream,
 * while descriptions go into a gzip stream; createBatch finishes the gzip data, encrypts it, and
 * wraps both into one batchEvent. Events that are already encrypted pass through unchanged.
 * convert is the Converter entry point and uses the stored batchFactory.
 */
package app.core;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import app.core.config.EncryptionManager;
import app.event.queue.store.Event;
import app.event.queue.store.EventBatch;
import app.event.queue.store.EventImpl;
import app.event.queue.store.PayloadKey;
import app.events.EventType;
import app.exceptions.ProcessingException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.util.Converter;

public class EventBatcher implements Converter {
	public static final Logger logger = LoggerProvider.createLogger(EventBatcher.class);
	public final EncryptionManager encryptionManager;
	public EventBatch<Event> batchFactory;
	/**
	 * Sorting by session key puts each session's events next to each other, which the split logic
	 * relies on.
	 */
	public static final Comparator<Event> nameComparator = new Comparator<Event>() {
		@Override
		public int compare(Event event1, Event event2) {
			return event1.getSessionKey().compareTo(event2.getSessionKey());
		}
	};

	/**
	 * Sorts the caller's list in place. A null or empty list yields an empty set; otherwise the
	 * set holds the passed-through encrypted events and the new batch events.
	 */
	public Collection<Event> batchEvents(List<Event> events, EventBatch<Event> batchFactory) throws IOException {
		if (events == null || events.isEmpty()) {
			logger.log('d', "Events are empty, no batches are created");
			return Collections.emptySet();
		}

		Collections.sort(events, nameComparator);

		int idx = 0;
		int batchStartIdx = 0;
		int eventNumber = 0;
		int bucketOffset = 0;
		boolean splitBatch = false;

		String sessionName = events.get(0).getSessionKey();
		ByteArrayOutputStream headerBaos = new ByteArrayOutputStream();
		ByteArrayOutputStream packedDescriptionsBaos = new ByteArrayOutputStream();
		GZIPOutputStream descriptionsZip = new GZIPOutputStream(packedDescriptionsBaos);

		HashSet<Event> batched = new HashSet<>();

		for (Event event : events) {
			try {
				idx++;
				// Already encrypted events are kept as they are and do not count toward a batch or
				// trigger a split.
				if (event.isEncrypted()) {
					batched.add(event);
					continue;
				}

				// When a split closes the previous batch, this already holds the number of the
				// event that starts the next batch, and that number is given to the closed batch.
				eventNumber = event.getEventNumber();

				// click map events are sent as user events
				int eventType = EventType.clickMap == event.getType() ? EventType.userEvent.code : event.getType().code;

				if (!sessionName.equals(event.getSessionKey())) {
					splitBatch = true;
				}

				if (batchFactory != null) {
					// With a limit of 3, events are added until the batch holds 4; the next event
					// then starts a new batch.
					int limit = batchFactory.fitCount(events.subList(batchStartIdx, events.size()));
					if (bucketOffset > 0 && bucketOffset > limit) {
						splitBatch = true;
					}
				}

				if (splitBatch) {
					// A split with nothing yet written, such as a session change after only
					// encrypted events, creates no batch but still resets the streams.
					if (bucketOffset > 0) {
						Event batchEvent = createBatch(headerBaos, packedDescriptionsBaos, descriptionsZip, eventNumber, sessionName, bucketOffset);
						if (batchEvent != null) {
							batched.add(batchEvent);
						}
					}

					closeStreams(headerBaos, packedDescriptionsBaos);
					headerBaos = new ByteArrayOutputStream();
					packedDescriptionsBaos = new ByteArrayOutputStream();
					descriptionsZip = new GZIPOutputStream(packedDescriptionsBaos);

					// idx was already incremented, so the start index points to the event after
					// the one beginning the new batch.
					batchStartIdx = idx;
					bucketOffset = 0;
					splitBatch = false;
					sessionName = event.getSessionKey();
				}

				int number = event.getEventNumber();

				// Header record layout: event number, event type, metaInfo length, metaInfo,
				// payload length, payload; each int is 4 big-endian bytes.
				byte[] payload = event.getPayload() != null ? event.getPayload().payload : null;
				if (payload != null) {
					payload = encryptionManager.encrypt(payload, "payloadGroup");
					int payloadLength = payload.length;

					// write header for event
					// 4 bytes: event number
					writeInt(number, headerBaos);
					// 4 bytes: eventType
					writeInt(eventType, headerBaos);
					// 4 bytes: metaInfo string length
					String metaInfo = "{}";
					if (!TextUtils.isEmpty(event.getCorrelationId())) {
						// Without a correlation id the metaInfo is "{}", so its length field holds
						// 2.
						metaInfo = String.format("{ \"uuid\":\"%s\"}", event.getCorrelationId());
					}
					writeInt(metaInfo.length(), headerBaos);
					// n bytes: metaInfo string
					headerBaos.write(metaInfo.getBytes());

					// 4 bytes: payload length
					writeInt(payloadLength, headerBaos);
					// n bytes: payload
					headerBaos.write(payload);

					// Once a payload is written, the description record uses the next number; for
					// example, event 7 with a payload writes header number 7 and description
					// number 8.
					number++;
				}

				byte[] desc = event.getDescription().getBytes();
				int descriptionLength = desc.length;

				// write description, 4 bytes: event number
				writeInt(number, descriptionsZip);

				// 4 bytes: eventType
				writeInt(eventType, descriptionsZip);

				// 4 bytes: metaInfo string length
				String metaInfo = "{}";
				if (!TextUtils.isEmpty(event.getEncryption())) {
					metaInfo = String.format("{ \"encryptionKey\":\"%s\"}", event.getEncryption());
				}

				writeInt(metaInfo.length(), descriptionsZip);
				// n bytes: metaInfo string
				descriptionsZip.write(metaInfo.getBytes());

				// 4 bytes: description length
				writeInt(descriptionLength, descriptionsZip);
				// n bytes: description
				descriptionsZip.write(desc);

				// Counts events whose description was written; an exception for one event is
				// logged and the loop goes on with the next.
				bucketOffset++;

			} catch (Exception e) {
				logger.logWithThrowable('e', "Exception when batching event %s", e, event);
			}
		}

		// Flushes the last open batch, which the loop never closes itself.
		if (bucketOffset > 0) {
			Event eventBatch = createBatch(headerBaos, packedDescriptionsBaos, descriptionsZip, eventNumber, sessionName, bucketOffset);
			if (eventBatch != null) {
				batched.add(eventBatch);
			}
		}

		closeStreams(headerBaos, packedDescriptionsBaos);
		return batched;
	}

	@Override
	public Object convert(Object o) {
		// Unchecked cast; the input must be a List of Event, and an IOException is rethrown as
		// ProcessingException.
		List<Event> events = (List<Event>) o;
		try {
			return batchEvents(events, batchFactory);
		} catch (IOException e) {
			throw new ProcessingException(e);
		}
	}

	public EventBatcher(EncryptionManager encryptionManager, EventBatch<Event> batchFactory) {
		this.encryptionManager = encryptionManager;
		this.batchFactory = batchFactory;
	}

	/**
	 * Closing the gzip stream finishes the compressed data before it is read. Returns null when no
	 * description bytes exist or on an IOException; the header bytes become the payload only if
	 * some event had one.
	 */
	public final Event createBatch(ByteArrayOutputStream headerBaos, ByteArrayOutputStream packedDescriptionsBaos, GZIPOutputStream descriptionZip, int eventNum, String sessionKey, int bucketOffset) {
		PayloadKey payload = null;
		try {
			descriptionZip.close();

			if (packedDescriptionsBaos.size() == 0) {
				return null;
			}

			byte[] actualDescriptions = packedDescriptionsBaos.toByteArray();
			if (headerBaos.size() > 0) {
				byte[] compressedEvent = headerBaos.toByteArray();
				int length = compressedEvent.length;
				payload = new PayloadKey(compressedEvent, length);
			}

			byte[] encryptedDescriptions = encryptionManager.encryptPayload(actualDescriptions);
			String payloadGroup = encryptionManager.getPayloadGroup();
			return new EventImpl(sessionKey, app.events.EventType.batchEvent, encryptedDescriptions, payload, eventNum, payloadGroup, null, null, bucketOffset);
		} catch (IOException e) {
			logger.logWithThrowable('e', "failed generating batch count %d", e, bucketOffset);
		}
		return null;
	}

	public final void writeInt(int v, OutputStream os) throws IOException {
		// For example, 258 is written as bytes 00 00 01 02.
		byte[] array = new byte[] { (byte)(v >>> 24), (byte)(v >>> 16), (byte)(v >>> 8), (byte)v }; //big endian
		os.write(array);
	}

	/**
	 * Closing a ByteArrayOutputStream has no effect on its data; the streams are just released
	 * before being replaced.
	 */
	public final void closeStreams(ByteArrayOutputStream baos, ByteArrayOutputStream descriptionsBaos) {
		try {
			descriptionsBaos.close();
			baos.close();
		} catch (IOException e) {
			logger.logWithThrowable('e', "io exception when attempting to close ByteArrayOutputStream used for batching", e);
		}
	}
}
