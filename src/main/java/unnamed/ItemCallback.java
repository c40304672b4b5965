/*
 * Reports the outcome of uploading a ReportItem list: success, or failure with a tag.
 */
package unnamed;

import java.util.List;

public interface ItemCallback {
    void onUploaded(List<ReportItem> list);

    void onUploadFailed(List<ReportItem> list, String tag);
}
