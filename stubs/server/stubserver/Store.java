/*
 * Server stand-in (test-only): the data, in memory, seeded from the one data file
 * stubserver/seed.json (loaded from the test class path). The data stays Gson JSON so that
 * each part reads and writes its own lists ("members", "interests", "messages", ...) without
 * a class per table. Handlers lock on the Store (synchronized (store) {...}) when they change it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    public static final String SEED = "stubserver/seed.json";

    private final JsonObject root;
    private final AtomicLong ids = new AtomicLong(1000);

    Store(JsonObject root) {
        this.root = root;
    }

    /** A fresh copy of the seeded data. */
    public static Store seeded() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException(SEED + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject root() {
        return root;
    }

    /** A top-level list of the data, made empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        JsonElement list = root.get(name);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            root.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The member with this MATRIID (case ignored), or null. */
    public synchronized JsonObject member(String matriId) {
        return find("members", "MATRIID", matriId);
    }

    /** The member who logs in with this id, e-mail or mobile number, or null. */
    public synchronized JsonObject memberByLogin(String login) {
        JsonObject member = find("members", "MATRIID", login);
        if (member == null) {
            member = find("members", "EMAIL", login);
        }
        if (member == null) {
            member = find("members", "MOBILE", login);
        }
        return member;
    }

    /** The first entry of a list whose field equals the value (case ignored), or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value.trim())) {
                return o;
            }
        }
        return null;
    }

    /** Every entry of a list whose field equals the value (case ignored). */
    public synchronized java.util.List<JsonObject> findAll(String list, String field, String value) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        if (value == null || value.isEmpty()) {
            return found;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(value.trim())) {
                found.add(o);
            }
        }
        return found;
    }

    /** How many entries of a list match every field=value pair given (pairs: field, value, ...). */
    public synchronized int count(String list, String... pairs) {
        int n = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (!text(o, pairs[i]).equalsIgnoreCase(pairs[i + 1])) {
                    all = false;
                    break;
                }
            }
            if (all) {
                n++;
            }
        }
        return n;
    }

    /** A string field of an object, or "" when absent. */
    public static String text(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new unique number for ids made at run time. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The time as the data holds it ("yyyy-MM-dd HH:mm:ss"). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Records what one member did to another in a list (FROM, TO, DATE now); the record, to add to. */
    public synchronized JsonObject add(String list, String from, String to) {
        JsonObject o = new JsonObject();
        o.addProperty("FROM", from);
        o.addProperty("TO", to);
        o.addProperty("DATE", now());
        list(list).add(o);
        return o;
    }
}
