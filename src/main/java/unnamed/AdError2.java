package unnamed;

/** Result of a full-screen ad: earned unless marked failed. */
public class AdError2 {
    private String message;
    private Object cause;
    private boolean failed;

    public AdError2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdError2 markFailed() {
        this.failed = true;
        return this;
    }

    public AdError2 setCause(Object cause) {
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
