/*
 * Holds one HTTP POST (url, headers, body and a body encoding code) that can be queued as a
 * BaseEvent, sent through an HttpReportSender, and flattened into an Android Parcel and rebuilt.
 * writeToParcel and CREATOR.createFromParcel must stay in step: url, a Bundle of headers, the type
 * code, then for type 2 an explicit byte count followed by writeByteArray's own data, otherwise a
 * string. getContentLength estimates the event's size from body, url and headers.
 */
package app.webview.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.HttpReportSender;
import app.core.ReportSender;
import app.event.queue.store.BaseEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP post request event that can be sent and written to a parcel.
 **/
public class PostBody implements BaseEvent, Parcelable {

    // body encoding types: 1 = form-url (String body), 2 = gzip (byte[] body)
    public static Map<String, Integer> encodings = new HashMap<String, Integer>();

    static {
        encodings.put("formUrl", 1);
        encodings.put("gzip", 2);
    }

    public final String url;
    public final Map<String, String> headers;
    public final Object body;
    public final int type;

    /**
     * Rebuilds a PostBody by reading in exactly the order writeToParcel wrote; any type other than
     * 2 is read back as a String body.
     */
    public static final Creator<PostBody> CREATOR = new Creator<PostBody>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public PostBody createFromParcel(Parcel in) {
            String url = in.readString();
            Bundle headerBundle = in.readBundle(PostBody.class.getClassLoader());

            Map<String, String> headers = new HashMap<String, String>();
            for (String key : headerBundle.keySet()) {
                headers.put(key, headerBundle.getString(key));
            }

            int type = in.readInt();
            Object postedBody;
            if (2 == type) {
                // The count written ahead of writeByteArray lets the array be sized before
                // reading, since readByteArray requires an array whose length matches the stored
                // one.
                int bodyLength = in.readInt();
                postedBody = new byte[bodyLength];
                if (bodyLength > 0) {
                    in.readByteArray((byte[]) postedBody);
                } else {
                    // writeByteArray still wrote its length marker for the null or empty body.
                    in.readInt();
                }
            } else {
                postedBody = in.readString();
            }

            return new PostBody(url, headers, type, postedBody);
        }
        /**
         * {@inheritDoc}
         */
        @Override
        public PostBody[] newArray(int size) {
            return new PostBody[size];
        }

    };

    /**
     * Creates a post body.
     *
     * @param url the url of the request.
     * @param headers the http headers of the request.
     * @param type type of the http body, form-url if null.
     * @param body the body of the http request.
     */
    public PostBody(String url, Map<String, String> headers, Integer type,  Object body) {
        super();
        this.url = url;
        this.headers = headers;
        // A null type defaults to 1, the form-url code, so the body is then expected to be a
        // String.
        this.type = type != null ? type.intValue() : 1;
        this.body = body;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean send(ReportSender sender) {
        // The Cookie header value, or an empty string when there is none, is passed as the cookie
        // id; sender must be an HttpReportSender or the cast throws ClassCastException.
        String cookieId = "";
        if (headers.containsKey("Cookie")) {
            cookieId = headers.get("Cookie");
        }
        return ((HttpReportSender) sender).sendCrashSessionRemote(url, body, headers, cookieId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getKind() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSessionId() {
        return "NO_ID";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumber() {
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getContentLength() {
        int contentLength = 0;

        if (2 == this.type && this.body instanceof byte[]) {
            contentLength += ((byte[]) this.body).length;
        } else if (1 == this.type && this.body instanceof String) {
            contentLength += ((String) this.body).getBytes().length;
        }

        contentLength += this.url != null ? this.url.getBytes().length : 0;

        if (this.headers != null) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                contentLength += entry.getKey().getBytes().length + entry.getValue().getBytes().length;
            }
        }

        return contentLength;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        Bundle headers = new Bundle();
        // A null header map is written as an empty Bundle, so the reader rebuilds an empty map
        // rather than null.
        for (Map.Entry<String, String> entry : (this.headers == null ? Collections.<String, String>emptyMap() : this.headers).entrySet()) {
            headers.putString(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(headers);
        dest.writeInt(this.type);
        if (2 == this.type) {
            if (!(this.body instanceof byte[]) && this.body != null) {
                throw new IllegalArgumentException(String.format("Unsupported object type for blob type %s encoding type GZIP", this.body.getClass()));
            }
            // A null gzip body is written as length 0, so it comes back as an empty byte array
            // rather than null.
            dest.writeInt(this.body != null ? ((byte[]) this.body).length : 0);
            dest.writeByteArray((byte[]) this.body);
        } else if (1 == this.type) {
            if (!(this.body instanceof String) && this.body != null) {
                throw new IllegalArgumentException(String.format("Unsupported object type for blob type %s encoding type FORM-URL", this.body.getClass()));
            }
            // A null String body goes through writeString and is read back as null.
            dest.writeString((String) this.body);
        } else {
            // Any type code other than 1 or 2 cannot be written to a parcel.
            throw new IllegalArgumentException(String.format("Unsupported object type for blob type %s encoding type %d", this.body != null ? this.body.getClass() : "NULL", this.type));
        }
    }
}
