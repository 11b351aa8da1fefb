package app.device;

/**
 * Marks a part of a report.
 */
public interface ReportMarker {
}
