package app.json;

import org.json.JSONException;

/**
 * The exception thrown by the parser when the json data ends before parsing is complete.
 */
public class JsonEofException extends JSONException {

    /** Offset of the outermost object key being parsed, plus one. */
    public final int position;

    /**
     * The parser passes keyStart + 1, which is the offset of the key's first character after its
     * quote. Before any key is recorded, keyStart is 0, giving 1.
     */
    public JsonEofException(int position) {
        super("Json Parse EOF Exception");
        this.position = position;
    }

}
