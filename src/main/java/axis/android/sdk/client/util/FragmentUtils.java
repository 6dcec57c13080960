/*
 * Reads typed values from a fragment's argument Bundle. Each getter checks only whether the Bundle
 * exists and falls back to a default when the fragment has no arguments.
 */
package axis.android.sdk.client.util;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentUtils {

    /**
     * Returned only when the fragment has no argument Bundle at all. A Bundle that lacks the key
     * makes getInt return 0, not this value.
     */
    public static final int ARGUMENT_DEFAULT_INT = -1;

    private FragmentUtils() {

    }

    public static <T extends Parcelable> T getParcelableArg(@NonNull Fragment fragment, String argKey) {
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments.getParcelable(argKey) : null;
    }

    public static int getIntArg(@NonNull Fragment fragment, String argKey) {
        Bundle arguments = fragment.getArguments();
        // A caller can get -1 (no Bundle) or 0 (key missing), so the two cases are
        // distinguishable.
        return arguments != null ? arguments.getInt(argKey) : ARGUMENT_DEFAULT_INT;
    }

    public static String getStringArg(@NonNull Fragment fragment, String argKey) {
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments.getString(argKey) : null;
    }

    public static boolean getBooleanArg(@NonNull Fragment fragment, String argKey,
                                        boolean defaultValue) {
        Bundle arguments = fragment.getArguments();
        // defaultValue covers both a missing Bundle and a missing key, so it is the one fallback
        // in either case.
        return arguments != null ? arguments.getBoolean(argKey, defaultValue) : defaultValue;
    }
}
