/*
 * Holds the parts of an image service URL and rebuilds it at a chosen size. The constructor parses
 * the URL's query parameters into fields, falling back to 0 for a missing or non-numeric width,
 * height or quality. Callers such as ImageLoader then set the target width, height, format and
 * resize options, and buildUri writes a fresh query from the fields. buildUri replaces the stored
 * uri, so later calls take scheme, authority and path from the rebuilt one, while the query is
 * always rebuilt from fields rather than appended to.
 */
package axis.android.sdk.client.util.image;

import android.net.Uri;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.log.AxisLogger;

public class Image {
    private static final String TAG = "Image";

    /**
     * Query parameter names are matched exactly by Uri.getQueryParameter, so case matters (Width
     * against device).
     */
    private static final String Q_PARAM_SUBSCRIPTIONS = "subscriptions";
    private static final String Q_PARAM_SEGMENTS = "segmentationTags";

    private static final String Q_PARAM_RESIZE_ACTION = "ResizeAction";
    private static final String Q_PARAM_HORIZONTAL_ALIGNMENT = "HorizontalAlignment";
    private static final String Q_PARAM_VERTICAL_ALIGNMENT = "VerticalAlignment";
    private static final String Q_PARAM_IMAGE_URL = "ImageUrl";

    private static final String Q_PARAM_WIDTH = "Width";
    private static final String Q_PARAM_HEIGHT = "Height";
    private static final String Q_PARAM_QUALITY = "Quality";
    private static final String Q_PARAM_FORMAT = "Format";
    private static final String Q_PARAM_DEVICE = "device";
    private static final String Q_PARAM_IMAGE_ID = "ImageId";
    private static final String Q_PARAM_ENTITY_ID = "EntityId";
    private static final String Q_PARAM_ENTITY_TYPE = "EntityType";
    private static final String Q_PARAM_LANG = "lang";

    /**
     * Stored for callers only; buildUri does not write it into the URL.
     */
    private ImageType type;
    private Uri uri;

    /**
     * Source dimensions as read from the Width and Height query parameters; they drive the aspect
     * ratio and cap the requested size.
     */
    private int originWidth;
    private int originHeight;

    /**
     * Requested output size; 0 means the parameter is left out of the rebuilt URL.
     */
    private int width;
    private int height;

    /**
     * Read from the Quality parameter and always sent back by buildUri, as 0 when it was missing.
     */
    private int quality;

    /**
     * Format, device and the resize fields are optional in buildUri: each is appended only when
     * StringUtils.isNull returns false for it.
     */
    private String format;
    private String device;

    private String resizeAction;
    private String horizontalAlignment;
    private String verticalAlignment;
    private String imageUrl;

    private String imageId;
    private String entityId;
    private String entityType;

    private String subscriptions;
    private String segments;
    private String lang;

    /**
     * Parses at once, so every getter reflects the given URL right after construction.
     */
    public Image(ImageType type, String url) {
        setType(type);
        processUrl(url);
    }

    /**
     * Decompose url into params
     *
     * @param url
     */
    public void processUrl(String url) {
        // If StringUtils.isNull rejects the URL, no field is set, uri stays null and buildUri
        // later returns null.
        if (!StringUtils.isNull(url)) {
            setUri(Uri.parse(url));
            // Absent string parameters come back as null and overwrite any earlier value, so
            // calling processUrl again resets them.
            setSubscriptions(getUri().getQueryParameter(Q_PARAM_SUBSCRIPTIONS));
            setSegments(getUri().getQueryParameter(Q_PARAM_SEGMENTS));

            setImageId(getUri().getQueryParameter(Q_PARAM_IMAGE_ID));
            setEntityId(getUri().getQueryParameter(Q_PARAM_ENTITY_ID));
            setEntityType(getUri().getQueryParameter(Q_PARAM_ENTITY_TYPE));

            setLang(getUri().getQueryParameter(Q_PARAM_LANG));

            // Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric
            // value, so each number is parsed in its own try and a bad one only logs, keeping the
            // field's previous value.
            try {
                setOriginWidth(Integer.parseInt(getUri().getQueryParameter(Q_PARAM_WIDTH)));
            } catch (NumberFormatException nfe) {
                AxisLogger.instance().e(TAG, nfe.getMessage());
            }

            try {
                setOriginHeight(Integer.parseInt(getUri().getQueryParameter(Q_PARAM_HEIGHT)));
            } catch (NumberFormatException nfe) {
                AxisLogger.instance().e(TAG, nfe.getMessage());
            }

            try {
                setQuality(Integer.parseInt(getUri().getQueryParameter(Q_PARAM_QUALITY)));
            } catch (NumberFormatException nfe) {
                AxisLogger.instance().e(TAG, nfe.getMessage());
            }

            setFormat(getUri().getQueryParameter(Q_PARAM_FORMAT));
            setDevice(getUri().getQueryParameter(Q_PARAM_DEVICE));

            // Resize action and alignments are copied from the source URL, but ImageLoader may
            // overwrite them before buildUri runs.
            setResizeAction(getUri().getQueryParameter(Q_PARAM_RESIZE_ACTION));
            setHorizontalAlignment(getUri().getQueryParameter(Q_PARAM_HORIZONTAL_ALIGNMENT));
            setVerticalAlignment(getUri().getQueryParameter(Q_PARAM_VERTICAL_ALIGNMENT));

            // image url
            setImageUrl(getUri().getQueryParameter(Q_PARAM_IMAGE_URL));
        }
    }

    /**
     * Example: origin 1920 x 1080 gives 1.777...; an origin height of 0 returns 1 instead of
     * dividing by it.
     */
    public float getAspectRatio() {
        if (getOriginHeight() == 0) {
            return 1;
        } else {
            return (float) getOriginWidth() / (float) getOriginHeight();
        }
    }

    /**
     * Derives a height that keeps the origin shape, e.g. width 640 at ratio 1920/1080 gives 360;
     * the cast truncates any fraction.
     */
    public int calculateHeight(int width) {
        try {
            return (int) (width / getAspectRatio());
        } catch (ArithmeticException ex) {
            AxisLogger.instance().e(TAG, ex.getMessage());
        }
        return 0;
    }

    /**
     * Inverse of calculateHeight: height 360 at ratio 1920/1080 gives 640.
     */
    public int calculateWidth(int height) {
        return (int) (height * getAspectRatio());
    }

    /**
     * Returns null only when no URL was parsed; otherwise it stores and returns the rebuilt uri.
     */
    @Nullable
    public Uri buildUri() {
        Uri.Builder builder = new Uri.Builder();

        if (getUri() != null) {
            // Only scheme, authority and path are kept from the current uri; the old query is
            // dropped and regenerated below.
            builder.scheme(getUri().getScheme())
                .authority(getUri().getAuthority())
                .path(getUri().getPath());

            // mandatory
            builder.appendQueryParameter(Q_PARAM_IMAGE_ID, getImageId())
                .appendQueryParameter(Q_PARAM_ENTITY_ID, getEntityId())
                .appendQueryParameter(Q_PARAM_ENTITY_TYPE, getEntityType())
                .appendQueryParameter(Q_PARAM_QUALITY, getQuality() + "");

            // optional
            if (!StringUtils.isNull(getSubscriptions())) {
                // Optional parameters keep a fixed order, subscriptions first, so the same fields
                // always produce the same URL string.
                builder.appendQueryParameter(Q_PARAM_SUBSCRIPTIONS, getSubscriptions());
            }

            if (!StringUtils.isNull(segments)) {
                builder.appendQueryParameter(Q_PARAM_SEGMENTS, segments);
            }

            if (!StringUtils.isNull(getLang())) {
                builder.appendQueryParameter(Q_PARAM_LANG, getLang());
            }

            if (!StringUtils.isNull(getDevice())) {
                builder.appendQueryParameter(Q_PARAM_DEVICE, getDevice());
            }

            if (!StringUtils.isNull(getFormat())) {
                builder.appendQueryParameter(Q_PARAM_FORMAT, getFormat());
            }

            if (!StringUtils.isNull(getResizeAction())) {
                builder.appendQueryParameter(Q_PARAM_RESIZE_ACTION, getResizeAction());
            }

            if (!StringUtils.isNull(getHorizontalAlignment())) {
                builder.appendQueryParameter(Q_PARAM_HORIZONTAL_ALIGNMENT, getHorizontalAlignment());
            }

            if (!StringUtils.isNull(getVerticalAlignment())) {
                builder.appendQueryParameter(Q_PARAM_VERTICAL_ALIGNMENT, getVerticalAlignment());
            }

            // we should not set width bigger original width & height
            if (getWidth() != 0) {
                int width = getWidth();
                // A width above the origin width is capped to it, as the height is below.
                if (width > getOriginWidth()) {
                    width = getOriginWidth();
                }
                builder.appendQueryParameter(Q_PARAM_WIDTH, width + "");
            }

            // Same cap as width: a requested height of 1200 with origin 1080 is sent as 1080.
            if (getHeight() != 0) {
                int height = getHeight();
                if (height > getOriginHeight()) {
                    height = getOriginHeight();
                }
                builder.appendQueryParameter(Q_PARAM_HEIGHT, height + "");
            }

            builder.appendQueryParameter(Q_PARAM_IMAGE_URL, getImageUrl());

            // rebuild
            setUri(builder.build());

            return getUri();
        }
        return null;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Private: imageId, entityId, entityType, type and uri are set only inside this class, the ids
     * only from the parsed URL.
     */
    private void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getEntityId() {
        return entityId;
    }

    private void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    private void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public ImageType getType() {
        return type;
    }

    private void setType(ImageType type) {
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    private void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public String getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(String subscriptions) {
        this.subscriptions = subscriptions;
    }

    public String getSegments() {
        return segments;
    }

    public void setSegments(String segments) {
        this.segments = segments;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getResizeAction() {
        return resizeAction;
    }

    public void setResizeAction(String resizeAction) {
        this.resizeAction = resizeAction;
    }

    public String getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(String horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
