package axis.android.sdk.client.base.network;

import androidx.annotation.NonNull;

import axis.android.sdk.client.base.exception.AxisApiException;
import axis.android.sdk.client.util.log.AxisLogger;
import axis.android.sdk.service.model.ServiceError;

import java.text.MessageFormat;

/**
 * This class helps to provide common error handling and provides appropriate error
 * message and error response codes to the passed listeners.
 *
 * @see ResponseListener
 */

public class ResponseWrapper {

    private ResponseListener responseListener;

    /**
     * Constructor that takes in a common response listener and creates an object to handle different errors and pass
     * to the listener.
     *
     * @param responseListener an object implementing the ResponseListener interface
     */
    public ResponseWrapper(@NonNull ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Inspects the error for a service error and its response code and passes the
     * appropriate error message to the response listener if available.
     *
     * @param e an object of type Throwable
     */

    public void handleError(Throwable e) {

        if (e instanceof AxisApiException) {
            AxisServiceError axisServiceError = ((AxisApiException) e).getAxisServiceError();
            if (axisServiceError != null && axisServiceError.getServiceError() != null) {
                final ServiceError serviceError = axisServiceError.getServiceError();
                AxisLogger.instance().e(String.valueOf(serviceError));
                responseListener.onError(serviceError.getMessage(), serviceError.getCode(), wrapResponseCode(axisServiceError.getResponseCode()));
            } else {
                responseListener.onError(e);
            }
        } else {
            AxisLogger.instance().e(e.getMessage());
            responseListener.onError(e);
        }

    }

    /**
     * Never returns null. Codes missing from the enum are logged and mapped to
     * UNIDENTIFIED_RESPONSE, for example 502 becomes 9999.
     */
    protected HttpResponseCode wrapResponseCode(int sourceResponseCode) {
        HttpResponseCode responseCode = HttpResponseCode.fromInteger(sourceResponseCode);
        if (responseCode != null) {
            return responseCode;
        }

        AxisLogger.instance().e(MessageFormat.format("UNIDENTIFIED_RESPONSE : {0}", sourceResponseCode));

        return HttpResponseCode.UNIDENTIFIED_RESPONSE;
    }

}
