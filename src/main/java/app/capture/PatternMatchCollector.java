/*
 * Collects the value ranges of JSON object entries whose key range in the captured body contains a
 * byte pattern. Each range is appended as a (start, end) pair to a list the caller supplies. Only
 * object entries are examined; keys and array values are ignored.
 */
package app.capture;

import android.util.Pair;

import app.util.ByteArrays;
import app.json.BlockCallback;
import app.json.JsonTypes;
import net.alletro.http.CapturedMessage;

import java.util.ArrayList;

/**
 * Track character sequences in the given text node.
 */
public class PatternMatchCollector implements BlockCallback {

    public final CapturedMessage message;
    public final byte[] pattern;
    public final ArrayList<Pair<Integer, Integer>> matches;

    public PatternMatchCollector(LogHolder logLevelProvider, CapturedMessage message, byte[] pattern,
                                 ArrayList<Pair<Integer, Integer>> matches) {
        this.message = message;
        this.pattern = pattern;
        this.matches = matches;
    }

    @Override
    public void onKey(byte[] buffer, int offset, int size) {

    }

    @Override
    public void onObjectValue(JsonTypes.BlockKind kind, byte[] buf, int keyOffset, int keyLen,
                               int valueOffset, int valueLen) {
        // Record the chunk range when the pattern occurs within the matched range of the body
        final int offset = ByteArrays.indexOfInRange(message.body, pattern, keyOffset, keyOffset + keyLen);
        // The search runs over message.body rather than buf, so the callback's offsets are used as
        // positions in the body. For example, valueOffset 10 with valueLen 5 adds the pair (10,
        // 15).
        if (offset != -1) {
            matches.add(new Pair<>(valueOffset, valueOffset + valueLen));
        }
    }

    @Override
    public void onArrayValue(JsonTypes.BlockKind kind, byte[] buffer, int offset, int size, int depth) {

    }
}
