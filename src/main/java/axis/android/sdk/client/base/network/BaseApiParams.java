/*
 * Shared request parameters: device and featuredFlags default to app-wide values, while segments
 * starts null until a subclass or caller sets it.
 */
package axis.android.sdk.client.base.network;

import axis.android.sdk.client.app.AxisApplication;
import axis.android.sdk.service.CollectionFormats;

public abstract class BaseApiParams {
    public String device = AxisApplication.deviceType;
    public CollectionFormats.CSVParams segments;
    public CollectionFormats.CSVParams featuredFlags = ApiConstants.featuredFlags;
}
