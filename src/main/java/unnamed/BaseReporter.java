package unnamed;

/** Base of the static analytics reporters. */
public class BaseReporter {
}
