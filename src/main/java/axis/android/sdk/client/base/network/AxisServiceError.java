/*
 * Pairs a ServiceError from the server with the HTTP response code it came with, and makes the
 * pair Parcelable so it can travel inside a Bundle or Intent between Android components.
 */
package axis.android.sdk.client.base.network;

import android.os.Parcel;
import android.os.Parcelable;

import axis.android.sdk.service.model.ServiceError;

/**
 * An object class for service and response code.
 *
 * @see ServiceError
 */
public class AxisServiceError implements Parcelable {

    private int responseCode;
    private ServiceError serviceError;

    public AxisServiceError(ServiceError serviceError, int responseCode) {
        this.serviceError = serviceError;
        this.responseCode = responseCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code is written first and the error second; the Parcel constructor must read them in
        // this same order, or the values shift.
        dest.writeInt(this.responseCode);
        dest.writeParcelable(this.serviceError, flags);

    }

    protected AxisServiceError(Parcel in) {
        this.responseCode = in.readInt();
        // Passing the ServiceError class loader lets readParcelable find that class when
        // unmarshalling.
        this.serviceError = in.readParcelable(ServiceError.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AxisServiceError> CREATOR = new Parcelable.Creator<AxisServiceError>() {
        @Override
        public AxisServiceError createFromParcel(Parcel source) {
            return new AxisServiceError(source);
        }

        @Override
        public AxisServiceError[] newArray(int size) {
            return new AxisServiceError[size];
        }
    };

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public ServiceError getServiceError() {
        return serviceError;
    }

    public void setServiceError(ServiceError serviceError) {
        this.serviceError = serviceError;
    }
}
