package axis.android.sdk.client.util.image;

import android.content.Context;

import axis.android.sdk.client.util.UiUtils;

public final class AxisImageViewCommonTransformers {

    private AxisImageViewCommonTransformers() {

    }

    /**
     * Converts a dp radius to pixels once here, so the helper always holds a pixel value.
     */
    public static ImageRoundCornerHelper getRoundedCorners(Context context, float cornerRadiusDp) {
        float px = UiUtils.pixelsFromDp(context, cornerRadiusDp);
        return new ImageRoundCornerHelper(px);
    }

}
