package app.json;

/**
 * Receives the keys and values found by the block based JSON parser.
 */
public interface BlockCallback {


    /**
     * Sent when an object property key is reached.
     * @param buf                Json character buffer
     * @param offset        Offset of first char of key in character buffer
     * @param len               Length of key in characters
     */
    void onKey(byte[] buf, int offset, int len);

    /**
     * Sent when an array value is reached.
     * @param type                Value type
     * @param buf                 Json character buffer
     * @param offset         Offset of value in buf
     * @param len                Length of the value in characters
     * @param depth        Depth of the array's values; values of a top level array have depth 1,
     *                                              values of an array inside it depth 2
     */
    void onArrayValue(JsonTypes.BlockKind type, byte[] buf, int offset, int len, int depth);

    /**
     * Sent when an object value is reached.
     * @param type        Value type
     * @param buf                Json character buffer
     * @param keyOffset        Offset of key in buf
     * @param keyLen        Length of the key in the buf
     * @param valueOffset Offset of value in buf
     * @param valueLen        Length of the value in buf
     */
    void onObjectValue(JsonTypes.BlockKind type, byte[] buf,
            int keyOffset, int keyLen, int valueOffset, int valueLen);

}
