/*
 * Kinds of value the JSON parser reports. container is false for ARRAY and OBJECT, and true for
 * STRING, NUMBER, BOOL and NULL.
 */
package app.json;

import app.log.Logger;
import app.log.LoggerProvider;

public interface JsonTypes {

    enum BlockKind {
        ARRAY(false),
        OBJECT(false),
        STRING(true),
        NUMBER(true),
        BOOL(true),
        NULL(true);

        public static final Logger LOG = LoggerProvider.createLogger(BlockKind.class);

        public boolean container;

        BlockKind(boolean container) {
            this.container = container;
        }
    }
}
