package axis.android.sdk.client.base.exception;

import axis.android.sdk.client.base.network.AxisServiceError;

/**
 * Exception from service
 */
public class AxisApiException extends Exception {

    /**
     * AxisServiceError represents error from AxisSdk
     */
    private AxisServiceError axisServiceError;

    /**
     * The service error may be null; the getter then returns null as well.
     */
    public AxisApiException(String message, AxisServiceError axisServiceError) {
        super(message);
        this.axisServiceError = axisServiceError;
    }

    /**
     * Keeps the underlying cause so a wrapped network or parsing failure keeps its stack trace.
     */
    public AxisApiException(String message, Throwable cause, AxisServiceError axisServiceError) {
        super(message, cause);
        this.axisServiceError = axisServiceError;
    }

    /**
     * Gets axis service error.
     *
     * @return the axis service error
     */
    public AxisServiceError getAxisServiceError() {
        return axisServiceError;
    }

    /**
     * Sets axis service error.
     *
     * @param axisServiceError the axis service error
     */
    public void setAxisServiceError(AxisServiceError axisServiceError) {
        this.axisServiceError = axisServiceError;
    }
}
