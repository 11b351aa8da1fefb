/*
 * An empty final Filter2 implementation over ViewEntry that declares no members of its own.
 */
package app.capture;

import app.util.Filter2;

public final class ConstructorMarker implements Filter2<ViewEntry> {
}
