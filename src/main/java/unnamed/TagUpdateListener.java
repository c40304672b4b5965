/*
 * Notified of a catalog's number list and selection flag, optionally with a source.
 */
package unnamed;

import java.util.List;

public interface TagUpdateListener {

    void onUpdated(String catalog, List<Integer> numbers, boolean selected);

    void onUpdatedFrom(String catalog, List<Integer> numbers, boolean selected, String source);
}
