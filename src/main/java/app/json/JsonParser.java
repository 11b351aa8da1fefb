/*
 * Walks JSON bytes in one recursive pass without building values. parse() sets buf, pos and
 * handler, and parseValue() advances pos over each value and returns its kind. Objects report
 * every key through onKey and every key/value span through onObjectValue, and arrays report each
 * element span through onArrayValue, all as offsets into the caller's buffer. Running out of bytes
 * raises JsonEofException carrying keyStart + 1, and malformed input raises JSONException. One
 * instance holds per-call state, so parse calls must not overlap.
 */
package app.json;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * This class parses JSON data and reports its keys and values to a block callback, see
 * {@link #parse(byte[], int, BlockCallback)}.
 */
public class JsonParser implements JsonTypes {

    /**
     * Bytes that may continue a number once its first byte has matched. Their order is not
     * checked, so a run such as "1e+5" or "--1" is consumed as one number.
     */
    public static final Set<Byte> NUMBER_CHARS;

    static {
        HashSet<Byte> chars = new HashSet<>();
        Collections.addAll(chars, (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
                (byte) '7', (byte) '8', (byte) '9', (byte) '-', (byte) '+', (byte) 'e', (byte) 'E', (byte) '.'
        );
        NUMBER_CHARS = Collections.unmodifiableSet(chars);
    }

    public BlockCallback handler;
    public byte[] buf;
    public int pos;
    // start of the outermost object key being parsed
    public int keyStart = 0;
    /**
     * True while no key is being tracked. The next key met at any depth then becomes keyStart, and
     * nested keys inside its value leave keyStart alone.
     */
    public boolean keyPending = true;

    public final BlockKind parseValue(int depth) throws JSONException {

        // Depth counts nesting: a top-level call passes 0, so elements of a top-level array are
        // reported with depth 1.
        depth += 1;
        checkAvailable();
        byte id = buf[pos];
        switch (id) {

            case '{':
                expectChar('{');
                pos += 1;
                skipWhitespace();
                checkAvailable();

                // An empty object reports nothing to the handler.
                if (buf[pos] == '}') {
                    pos += 1;
                    return BlockKind.OBJECT;
                }

                while (true) {
                    skipWhitespace();

                    // wsStart is the key's opening quote, since whitespace was just skipped, so
                    // keyStart + 1 is the key's first character.
                    int wsStart = pos;
                    if (keyPending) {
                        keyPending = false;
                        keyStart = wsStart;
                    }

                    // A key that is not a string fails here in expectChar.
                    skipString();

                    int keyEnd = pos;
                    int keyValueStart = wsStart + 1;
                    // Quotes are excluded: a key "ab" starting at 10 leaves pos at 14, giving
                    // offset 11 and length 2.
                    int keyValueLen = (keyEnd - wsStart) - 2;
                    handler.onKey(buf, keyValueStart, keyValueLen);

                    skipWhitespace();
                    expectChar(':');

                    pos += 1;
                    skipWhitespace();
                    int valueStart = pos;

                    BlockKind type = parseValue(depth);
                    int valueEnd = pos;

                    if (type == BlockKind.STRING) {
                        // trim quotes on strings (keys are always strings but quotes have been trimmed already)
                        handler.onObjectValue(type, buf,
                                keyValueStart, keyValueLen, valueStart + 1, (valueEnd - valueStart) - 2);
                    } else {
                        handler.onObjectValue(type, buf,
                                keyValueStart, keyValueLen, valueStart, (valueEnd - valueStart));
                    }

                    // Only the key that set keyStart re-arms tracking, and only after its whole
                    // value, nested keys included, has been parsed.
                    if (keyStart == wsStart) {
                        keyPending = true;
                    }

                    skipWhitespace();
                    // skipWhitespace has already checked that a byte is present. Anything other
                    // than , or } after a value is an error.
                    byte done = buf[pos];
                    pos += 1;

                    if (done == ',') {
                        continue;
                    }
                    if (done == '}') {
                        break;
                    }

                    throw new JSONException("JSON Parse Exception");
                }
                return BlockKind.OBJECT;

            case '[':
                expectChar('[');
                pos += 1;
                skipWhitespace();
                // Element spans start after whitespace and end before trailing whitespace. String
                // elements keep their quotes, unlike object values.
                int arrStart = pos;

                if (buf[arrStart] == ']') {
                    pos = arrStart + 1;
                    return BlockKind.ARRAY;
                }

                BlockKind type = parseValue(depth);
                int arrEnd = pos;
                skipWhitespace();
                handler.onArrayValue(type, buf, arrStart, arrEnd - arrStart, depth);

                while (true) {
                    // The loop ends at the first non-comma byte, which must then be ].
                    checkAvailable();
                    if (buf[pos] != ',') {
                        break;
                    }
                    pos += 1;
                    skipWhitespace();
                    arrStart = pos;
                    type = parseValue(depth);
                    arrEnd = pos;
                    handler.onArrayValue(type, buf, arrStart, arrEnd - arrStart, depth);
                    skipWhitespace();
                }

                expectChar(']');
                pos += 1;
                return BlockKind.ARRAY;

            case '.':
            case '-':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                while (true) {
                    // A byte must exist after a number, so a number that ends the buffer raises
                    // JsonEofException.
                    checkAvailable();

                    if (!NUMBER_CHARS.contains(buf[pos])) {
                        break;
                    }

                    pos += 1;
                }
                return BlockKind.NUMBER;

            case '"':
                skipString();
                return BlockKind.STRING;

            case 'f':
            case 'F':

                // Each letter may be either case, so "FaLsE" is accepted. A literal cut short by
                // the end of the buffer raises JsonEofException.
                expectLiteralChar(0, 'f', 'F');
                expectLiteralChar(1, 'a', 'A');
                expectLiteralChar(2, 'l', 'L');
                expectLiteralChar(3, 's', 'S');
                expectLiteralChar(4, 'e', 'E');

                pos += 5;
                return BlockKind.BOOL;

            case 't':
            case 'T':

                expectLiteralChar(0, 't', 'T');
                expectLiteralChar(1, 'r', 'R');
                expectLiteralChar(2, 'u', 'U');
                expectLiteralChar(3, 'e', 'E');

                pos += 4;
                return BlockKind.BOOL;

            case 'n':
            case 'N':

                expectLiteralChar(0, 'n', 'N');
                expectLiteralChar(1, 'u', 'U');
                expectLiteralChar(2, 'l', 'L');
                expectLiteralChar(3, 'l', 'L');

                pos += 4;
                return BlockKind.NULL;

            default:
                throw new JSONException("JSON Parse Exception");
        }
    }

    public final void expectChar(char c) throws JSONException {
        checkAvailable();
        if ( buf[pos] != c ) {
            throw new JSONException("JSON Parse Exception");
        }
    }

    public final void expectLiteralChar(int offset, char c1, char c2) throws JSONException {
        ensureAvailable(offset);
        if (buf[pos + offset] != c1 && buf[pos + offset] != c2) {
            throw new JSONException("JSON Parse Exception");
        }
    }

    /**
     * Parses the JSON data starting at offset, and sends the results to the specified handler.
     *
     * @param json                Json data containing the message
     * @param offset        Offset at which the payload starts
     * @param cb                BlockCallback handler for parsed data, not null
     * @throws JSONException If not able to parse the JSON.
     */
    public void parse(byte[] json, int offset, BlockCallback cb) throws JSONException {
        try {
            this.handler    = cb;
            this.pos        = offset;
            this.buf        = json;
            this.keyStart   = 0;
            this.keyPending = true;

            // Only leading whitespace is skipped, and bytes after the first complete value are not
            // examined.
            skipWhitespace();
            parseValue(0);

        } finally {
            // Drops this parser's references to buf and handler even when parsing throws. pos and
            // keyStart keep their last values.
            this.buf        = null;
            this.handler    = null;
        }
    }

    /**
     * Leaves pos just past the closing quote. A backslash skips itself and the next byte, so \"
     * does not end the string. Escapes are not otherwise decoded.
     */
    public final void skipString() throws JSONException {
        expectChar('"');
        pos += 1;
        while (true) {
            checkAvailable();
            byte c = buf[pos];
            if (c == '"') {
                pos += 1;
                break;
            } else if (c == '\\') {
                pos += 2;
            } else {
                pos += 1;
            }
        }
    }

    public final boolean ensureAvailable(int offset) throws JsonEofException {
        if (buf.length <= pos + offset) {
            // The reported position is keyStart + 1: the first character of the outermost key
            // being parsed, or 1 if no key has been seen.
            throw new JsonEofException(keyStart + 1);
        }
        return true;
    }

    public final void skipWhitespace() throws JsonEofException {
        int i = pos;
        while (true) {
            // Whitespace that runs to the end of the buffer raises JsonEofException, so a
            // non-whitespace byte must follow it.
            ensureAvailable(i - pos);
            if (!Character.isWhitespace((char) buf[i])) {
                break;
            }
            i++;
        }
        pos = i;
    }

    /**
     * Throws rather than returning false, so any value it returns is true.
     */
    public final boolean checkAvailable() throws JsonEofException {
        return ensureAvailable(0);
    }

}
