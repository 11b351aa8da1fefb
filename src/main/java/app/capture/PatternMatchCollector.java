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

    /**
     * Collects the chunk ranges whose matched region of the body contains the pattern.
     */
    public final CapturedMessage textNode;
    public final byte[] pattern;
    public final ArrayList<Pair<Integer, Integer>> matches;

    public PatternMatchCollector(LogHolder logLevelProvider, CapturedMessage textNode, byte[] pattern,
                                 ArrayList<Pair<Integer, Integer>> matches) {
        this.textNode = textNode;
        this.pattern = pattern;
        this.matches = matches;
    }

    @Override
    public void onKey(byte[] buffer, int offset, int size) {

    }

    @Override
    public void onObjectValue(JsonTypes.BlockKind kind, byte[] patternData, int patternStart, int patternSize,
                               int chunkOffset, int chunkSize) {
        // Record the chunk range when the pattern occurs within the matched range of the body
        final int offset = ByteArrays.indexOfInRange(textNode.body, pattern, patternStart, patternStart + patternSize);
        // Each hit is stored as a [start, end) chunk range; a pattern found again in the same
        // chunk adds the same range twice.
        if (offset != -1) {
            matches.add(new Pair<>(chunkOffset, chunkOffset + chunkSize));
        }
    }

    @Override
    public void onArrayValue(JsonTypes.BlockKind state, byte[] buffer, int offset, int size, int matchSize) {

    }
}
