/*
 * Marker interface with no members, implemented by HttpReportSender and returned by
 * ReportSenderFactory.
 */
package app.core;

public interface ReportSender {

}
