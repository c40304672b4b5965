/*
 * Builder-style result whose setters return this for chaining. A new result counts as earned, and
 * only markFailed changes that. Message and cause stay null until they are set.
 */
package unnamed;

/** Result of a full-screen ad: earned unless marked failed. */
public class RewardResult {
    private String message;
    private Object cause;
    private boolean failed;

    public RewardResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public RewardResult markFailed() {
        this.failed = true;
        return this;
    }

    public RewardResult setCause(Object cause) {
        this.cause = cause;
        return this;
    }

    public boolean isEarned() {
        return !failed;
    }

    public String getMessage() {
        return message;
    }

    public Object getCause() {
        return cause;
    }
}
