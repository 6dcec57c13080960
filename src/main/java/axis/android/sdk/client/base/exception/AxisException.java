package axis.android.sdk.client.base.exception;

/**
 * Basic Axis Exception
 */
public class AxisException extends Exception {
    /**
     * Instantiates a new Axis exception.
     */
    public AxisException() {
        // With no message or cause, getMessage() returns null.
        super();
    }

    /**
     * Instantiates a new Axis exception.
     *
     * @param message the message
     */
    public AxisException(String message) {
        super(message);
    }

    /**
     * Instantiates a new Axis exception.
     *
     * @param message the message
     * @param cause   the cause
     */
    public AxisException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Instantiates a new Axis exception.
     *
     * @param cause the cause
     */
    public AxisException(Throwable cause) {
        // The message is taken from the cause, so it is null only when the cause is null.
        super(cause);
    }
}
