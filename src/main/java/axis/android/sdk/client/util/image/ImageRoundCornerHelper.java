package axis.android.sdk.client.util.image;

/**
 * The value held here is in pixels, as AxisImageViewCommonTransformers converts from dp before
 * constructing this helper.
 */
public class ImageRoundCornerHelper {
    private float cornerRadiusDp;

    ImageRoundCornerHelper(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }

    int getCornerRadiusDp() {
        return (int) cornerRadiusDp;
    }
}
