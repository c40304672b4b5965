package unnamed;

import java.util.List;

public interface UploadCallback {
    void onUploaded(List<ReportItem> list);

    void onUploadFailed(List<ReportItem> list, String tag);
}
