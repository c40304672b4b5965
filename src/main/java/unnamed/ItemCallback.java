package unnamed;

import java.util.List;

public interface ItemCallback {
    void onItems(List<ReportItem> list);

    void onItemsWithTag(List<ReportItem> list, String tag);
}
