/*
 * Gets each report event, and the new-install event, to add fields to them.
 */
package unnamed;

/** Adds fields to the check-in events before they are sent. */
public interface ReportListener {
    void onReport(EventBuilder event);

    void onNewInstall(EventBuilder event);
}
