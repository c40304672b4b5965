package unnamed;

import java.util.Comparator;

/**
 * A {@link java.util.Comparator} for {@link ListItem}s.
 */
public interface ItemComparator extends Comparator<ListItem> {
  // Intentionally empty.
}
