/*
 * Generic marker type with no methods; the crawler casts its sink to DomEventCoordinator.
 */
package app.crypto;

public interface RecordSink<DBRECORD> {

}
