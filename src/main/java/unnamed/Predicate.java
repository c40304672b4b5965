package unnamed;

import androidx.annotation.Nullable;

/**
 * Functional interface for value predicates.
 */
public interface Predicate {
    public boolean test(@Nullable Object value);
}
