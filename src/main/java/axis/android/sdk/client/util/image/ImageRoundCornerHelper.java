/*
 * Holds a corner radius in pixels that ImageLoader reads truncated to an int.
 */
package axis.android.sdk.client.util.image;

public class ImageRoundCornerHelper {
    private float cornerRadiusPx;

    ImageRoundCornerHelper(float cornerRadiusPx) {
        this.cornerRadiusPx = cornerRadiusPx;
    }

    int getCornerRadiusPx() {
        return (int) cornerRadiusPx;
    }
}
