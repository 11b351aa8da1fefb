package app.util;

import java.util.Stack;

/**
 * Searches and compares byte ranges without decoding them.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    /**
     * The offset of the first occurrence of pattern within data[from, to), or -1.
     */
    public static int indexOfInRange(byte[] data, byte[] pattern, int from, int to) {
        int last = Math.min(to, data.length) - pattern.length;
        outer:
        for (int i = Math.max(from, 0); i <= last; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Whether the first count tokens of data (given by offsets and lengths) equal the path
     * elements, in order.
     */
    public static boolean matchesAt(Stack<byte[]> path, byte[] data, int[] offsets, int[] lengths, int count) {
        if (path.size() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            byte[] element = path.get(i);
            if (element.length != lengths[i]) {
                return false;
            }
            for (int j = 0; j < element.length; j++) {
                if (data[offsets[i] + j] != element[j]) {
                    return false;
                }
            }
        }
        return true;
    }
}
