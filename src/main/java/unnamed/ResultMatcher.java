/*
 * Predicate that decides whether a given AbstractEventBuilder matches.
 */
package unnamed;

public interface ResultMatcher {
    boolean matches(AbstractEventBuilder builder);
}
