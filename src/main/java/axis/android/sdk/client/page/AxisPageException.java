/*
 * A checked exception for page errors, with the four usual constructors passing message and cause
 * to Exception.
 */
package axis.android.sdk.client.page;

public class AxisPageException extends Exception{
    public AxisPageException() {
        super();
    }

    public AxisPageException(final String message) {
        super(message);
    }

    public AxisPageException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    public AxisPageException(final Throwable throwable) {
        super(throwable);
    }
}
