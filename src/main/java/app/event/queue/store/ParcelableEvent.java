/*
 * Carries an Event across Android Parcel boundaries in one of two layouts, chosen by a leading
 * marker byte. The full layout holds raw metadata bytes and the storage key and is used for
 * encrypted events that have metadata; the lite layout holds the description and is used for the
 * rest. writeToParcel picks the layout, and the static CREATOR reads the marker to pick the
 * matching reader, so writers and readers must keep their fields in the same order. Errors on
 * either side are logged rather than thrown, except that an event lacking a session key or content
 * is rejected.
 */
package app.event.queue.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.events.EventType;
import app.log.Logger;
import app.log.LoggerProvider;

public class ParcelableEvent implements Parcelable
{
    public static final Logger LOG = LoggerProvider.createLogger(ParcelableEvent.class);

    public final Event data;

    public static final Parcelable.Creator<ParcelableEvent> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            ParcelableEvent evt = null;
            try
            {
                // read whether the event is full or lite
                boolean full = source.readByte() == 1;
                // Any exception while reading, including an event type ordinal outside EventType,
                // is caught here, and the creator returns null instead of an event.
                evt = full ? fromParcel(source) : fromParcelNoData(source);
            }
            catch(Exception e)
            {
                LOG.log('e', "exception %s when creating event from parcel", e.getMessage());
            }

            return evt;
        }

        @Override
        public Object[] newArray(int size)
        {
            return new ParcelableEvent[size];
        }
    };

    public ParcelableEvent(Event data)
    {
        this.data = data;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing needs a session key and either a description or metadata. Otherwise
        // IllegalArgumentException is thrown before anything is written.
        if((data.getDescription() != null || data.getMetadata() != null)
           && data.getSessionKey() != null)
        {
            try
            {
                // Encrypted events with metadata go in the full layout with raw metadata bytes; all
                // others go in the lite layout.
                if(data.isEncrypted() && data.getMetadata() != null)
                {
                    writeFullToParcel(dest);
                }
                else
                {
                    writeLiteToParcel(dest);
                }
            }
            catch(Exception e)
            {
                LOG.log('e', "exception %s when writing event to parcel", e.getMessage());
            }
        }
        else
        {
            throw new IllegalArgumentException("An event must have at least a session id and a json description!");
        }
    }

    public static ParcelableEvent fromParcel(Parcel source)
    {
        String sessionKey = source.readString();
        String encryption = source.readString();
        String correlationId = source.readString();
        // The type travels as its ordinal, so reordering or inserting EventType constants changes
        // how already written parcels are read.
        EventType eventType = EventType.values()[source.readInt()];
        // The explicit length sizes the array, and readByteArray needs that array length to match
        // the length that writeByteArray recorded.
        int metaDataSize = source.readInt();
        byte[] metadata = new byte[metaDataSize];
        source.readByteArray(metadata);
        int eventNumber = source.readInt();
        int eventTotalNumber = source.readInt();
        int payloadSize = source.readInt();

        byte[] payload = null;
        // A size of 0 means no payload bytes follow and the payload key stays null, as the writers
        // emit 0 alone for a null or empty payload.
        if(payloadSize != 0)
        {
            payload = new byte[payloadSize];
            source.readByteArray(payload);
        }
        // Only the full layout carries the storage key, and it comes last, after the payload.
        String storageKey = source.readString();

        PayloadKey payloadKey = payloadSize != 0 ?
                                new PayloadKey(payload, payloadSize) :
                                null;
        EventImpl event = new EventImpl(sessionKey, eventType, metadata, payloadKey, eventNumber,
                                        storageKey, correlationId, encryption, eventTotalNumber);
        return new ParcelableEvent(event);
    }

    public static ParcelableEvent fromParcelNoData(Parcel source)
    {
        String sessionKey = source.readString();
        String encryption = source.readString();
        String correlationId = source.readString();

        EventType eventType = EventType.values()[source.readInt()];
        String description = source.readString();
        int eventNumber = source.readInt();
        int eventTotalNumber = source.readInt();
        int payloadSize = source.readInt();

        byte[] payload = null;
        if(payloadSize != 0)
        {
            payload = new byte[payloadSize];
            source.readByteArray(payload);
        }

        PayloadKey payloadKey = payloadSize != 0 ?
                                new PayloadKey(payload, payloadSize) :
                                null;
        // The lite event is built from the description, with no metadata bytes and no storage key.
        EventImpl event = new EventImpl(sessionKey, eventType, description, payloadKey,
                                        eventNumber, correlationId, encryption, eventTotalNumber);
        return new ParcelableEvent(event);
    }

    public final void writeFullToParcel(Parcel dest)
    {
        // Marker 1 makes the creator read with fromParcel.
        dest.writeByte((byte) 1);
        dest.writeString(data.getSessionKey());
        dest.writeString(data.getEncryption());
        dest.writeString(data.getCorrelationId());
        dest.writeInt(data.getType().ordinal());
        byte[] metadata = data.getMetadata();
        dest.writeInt(metadata.length);
        dest.writeByteArray(metadata);
        dest.writeInt(data.getEventNumber());
        dest.writeInt(data.getNumEventsInBatch());
        PayloadKey payloadKey = data.getPayload();
        // Only the first size bytes of the payload buffer are written. A 512-byte buffer holding
        // 300 bytes therefore travels as 300 bytes and is read back into an exact 300-byte array.
        if(payloadKey != null && payloadKey.size != 0)
        {
            dest.writeInt(payloadKey.size);
            dest.writeByteArray(payloadKey.payload, 0, payloadKey.size);
        }
        else
        {
            dest.writeInt(0);
        }
        dest.writeString(data.getStorageKey());
    }

    public final void writeLiteToParcel(Parcel dest)
    {
        // Marker 0 makes the creator read with fromParcelNoData. The fields match the full layout
        // up to the payload, except that the description takes the place of the metadata length
        // and bytes.
        dest.writeByte((byte) 0);
        dest.writeString(data.getSessionKey());
        dest.writeString(data.getEncryption());
        dest.writeString(data.getCorrelationId());
        dest.writeInt(data.getType().ordinal());
        dest.writeString(data.getDescription());
        dest.writeInt(data.getEventNumber());
        dest.writeInt(data.getNumEventsInBatch());
        PayloadKey payloadKey = data.getPayload();
        if(payloadKey != null && payloadKey.size != 0)
        {
            dest.writeInt(payloadKey.size);
            dest.writeByteArray(payloadKey.payload, 0, payloadKey.size);
        }
        else
        {
            dest.writeInt(0);
        }
    }
}
